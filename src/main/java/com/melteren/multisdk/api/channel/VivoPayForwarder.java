/*
 * Adapts FgResultListener callbacks from the _5Gwan payment path to ResultListener: failures pass
 * through unchanged and onFinish becomes onSuccess with the same Bundle.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class VivoPayForwarder implements FgResultListener {
	private final ResultListener listener;
	
	VivoPayForwarder(ResultListener listener){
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
