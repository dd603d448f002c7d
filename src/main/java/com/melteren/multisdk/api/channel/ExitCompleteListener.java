/*
 * Runs when the platform exit page completes: it reports logout success to the listener saved by
 * MultiSdkImpl.logout, then recycles and clears any toolbar that is showing.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.nd.commplatform.NdPageCallbackListener;

class ExitCompleteListener extends NdPageCallbackListener.OnExitCompleteListener {
		final ExitTask task;

		ExitCompleteListener(ExitTask taskx, Context context) {
			super(context);
			task = taskx;
		}

		public void onComplete() {
			FGwan.sendLog("91退出完成");
			task.logoutHandler.sdk.logoutListener.onSuccess(new Bundle());
			if (task.logoutHandler.sdk.toolBar != null) {
				task.logoutHandler.sdk.toolBar.recycle();
				// Clearing the field lets a later login or construction create a fresh toolbar.
				task.logoutHandler.sdk.toolBar = null;
			}
		}
	}
