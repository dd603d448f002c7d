/*
 * Broadcast receiver that closes the owning DkActivity when any broadcast it is registered for
 * arrives. The intent's content is ignored, and only a log line is sent.
 */
package com.melteren.multisdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyberio.FGwan;

class FinishReceiver extends BroadcastReceiver {
	final DkActivity activity;
	
	FinishReceiver(DkActivity activity) {
		this.activity = activity;
	}
	public void onReceive(Context context, Intent intent) {
		FGwan.sendLog("receive broadcastReceiver");
		activity.finish();
	}
}
