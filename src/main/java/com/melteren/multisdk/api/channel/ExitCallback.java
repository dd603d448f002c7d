/*
 * Receives the outcome of the UC SDK exit prompt and turns it into a ResultListener result.
 * Staying in the game reports failure code 1. Confirming the exit removes the floating button,
 * then reports success with an empty Bundle. Any other status code reaches neither listener
 * method.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.melteren.multisdk.api.ResultListener;

class ExitCallback implements UCCallbackListener<String> {
	private final ResultListener listener;
	private final Context context;
	
	ExitCallback(ResultListener listener, Context context){
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public void callback(int statusCode, String data) {
		// -703: player keeps playing, -702: player exits
		if (-703 == statusCode) {
            listener.onFailture(1, "继续游戏");
        } else if (-702 == statusCode) {
        	// The cast requires the stored context to be an Activity; LogoutTask passes its own
        	// context here.
        	Activity activity = (Activity)context;
            UCGameSDK.defaultSDK().destoryFloatButton(activity);
            listener.onSuccess(new Bundle());
        }
	}
	
}
