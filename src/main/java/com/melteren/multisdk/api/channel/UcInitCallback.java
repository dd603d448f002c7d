/*
 * Adapts the UC SDK init result. Code 0 reports success with an empty Bundle, -100 reports failure
 * -1 with the SDK's message, and other codes call nothing.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;

import com.melteren.multisdk.api.ResultListener;

class UcInitCallback implements UCCallbackListener<String> {
	final UcSdk sdk;
	private final ResultListener listener;
	UcInitCallback(UcSdk sdk,ResultListener listener){
		this.sdk = sdk;
		this.listener = listener;
	}

	public void onInitResult(int code, String msg) {
		switch (code) {
		case -100:
			this.listener.onFailture(-1, msg);
			break;
		case 0:
			// Static, so one successful init makes every UcSdk skip init on later logins.
			UcSdk.initialized = true;
			this.listener.onSuccess(new Bundle());
			break;
		}
	}

	@Override
	public void callback(int code, String msg) {
		onInitResult(code, msg);
	}
}
