package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;

class PayResultForwarder3 implements FgResultListener {

	final PayOrderHandler handler;

	PayResultForwarder3(PayOrderHandler handler) {
		this.handler = handler;
	}

	public void onFailture(int i, String s) {
		this.handler.sdk.payListener.onFailture(i, s);
	}

	public void onFinish(Bundle bundle) {
		this.handler.sdk.payListener.onSuccess(bundle);
	}
}
