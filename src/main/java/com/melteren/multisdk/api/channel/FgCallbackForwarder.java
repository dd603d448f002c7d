/*
 * Adapts an FgResultListener to the game's ResultListener for AnzhiOrderHandler. Failures pass
 * through with their code and message unchanged, and onFinish is delivered as onSuccess with the
 * same bundle.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class FgCallbackForwarder implements FgResultListener {

	private final ResultListener listener;
	final AnzhiOrderHandler owner;

	FgCallbackForwarder(AnzhiOrderHandler outer, ResultListener listener) {
		this.owner = outer;
		this.listener = listener;
	}

	@Override
	public void onFailture(int code, String msg) {
		listener.onFailture(code, msg);
	}

	@Override
	public void onFinish(Bundle bundle) {
		listener.onSuccess(bundle);
	}

}
