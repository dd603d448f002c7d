/*
 * Turns the posted unipay result into a callback on the shared pay listener. Code 0 is success,
 * and any other code fails with 203 and the message. The activity then finishes.
 */
package com.melteren.multisdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.channel.PaySdk;

class TencentPayHandler extends Handler {
	final TencentPayActivity activity;
	
	TencentPayHandler(TencentPayActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			PaySdk.payListener.onSuccess(new Bundle());
		} else {
			PaySdk.payListener.onFailture(203, (String) msg.obj);
		}
		activity.finish();
	}
}
