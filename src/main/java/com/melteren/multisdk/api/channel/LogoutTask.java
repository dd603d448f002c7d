/*
 * Runnable that opens the UC SDK exit prompt on the stored context, cast to Activity, with an
 * ExitCallback that reports the player's choice to the given listener.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.UCGameSDK;

import com.melteren.multisdk.api.ResultListener;

class LogoutTask implements Runnable{
	private final ResultListener listener;
	private final Context context;
	
	LogoutTask(UcSdk sdk, Context ctx, ResultListener l){
		context = ctx;
		listener = l;
	}

    @Override  
    public void run(){  
        UCGameSDK.defaultSDK().exitSDK((Activity)context, new ExitCallback(listener, context));  
    }  
}
