package com.melteren.multisdk;

import android.os.Handler;

class TencentPayHandler extends Handler {
	final TencentPayActivity activity;
	
	TencentPayHandler(TencentPayActivity activity) {
		this.activity = activity;
	}
}
