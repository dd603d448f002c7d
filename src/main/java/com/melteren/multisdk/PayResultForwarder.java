/*
 * Relays the result of the fallback payment started by PayResultHandler straight to the shared
 * Huawei pay listener. onFinish maps to onSuccess with the same bundle.
 */
package com.melteren.multisdk;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.channel.HuaweiSdkAdapter;

class PayResultForwarder implements FgResultListener {
	final PayResultHandler handler;
	
	PayResultForwarder(PayResultHandler handler) {
		this.handler = handler;
	}
	public void onFailture(int code, String message) {
		HuaweiSdkAdapter.payListener.onFailture(code, message);
	}
	public void onFinish(Bundle bundle) {
		HuaweiSdkAdapter.payListener.onSuccess(bundle);
	}
}
