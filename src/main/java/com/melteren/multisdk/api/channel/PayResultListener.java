/*
 * Adapts FgResultListener to ResultListener: onFailture passes code and message straight through,
 * and onFinish becomes onSuccess with the same Bundle.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

/**
 * 支付回调类
 * 
 */
class PayResultListener implements FgResultListener{

	private final ResultListener listener;

	PayResultListener(DuokuPayHandler owner, ResultListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailture(int code, String message) {
		listener.onFailture(code, message);
	}

	@Override
	public void onFinish(Bundle bundle) {
		listener.onSuccess(bundle);
	}
}
