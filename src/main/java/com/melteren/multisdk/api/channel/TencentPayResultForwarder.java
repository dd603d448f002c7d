/*
 * Passes a _5Gwan payment result to the payListener of the handler's sdk. onFinish becomes
 * onSuccess with the same Bundle, and failure codes and messages are kept.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;

class TencentPayResultForwarder implements FgResultListener {

	final TencentPayOrderHandler handler;

	TencentPayResultForwarder(TencentPayOrderHandler handler) {
		this.handler = handler;
	}

	public void onFailture(int code, String msg) {
		this.handler.sdk.payListener.onFailture(code, msg);
	}

	public void onFinish(Bundle bundle) {
		this.handler.sdk.payListener.onSuccess(bundle);
	}
}
