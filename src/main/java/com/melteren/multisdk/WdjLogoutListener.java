/*
 * Logout completion handler that reports success to the shared logout listener with an empty
 * bundle, whatever finish type the SDK passes.
 */
package com.melteren.multisdk;

import android.os.Bundle;

import com.melteren.multisdk.api.channel.WandouSdk;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

class WdjLogoutListener implements OnLogoutFinishedListener {
	final WdjActivity activity;
	
	WdjLogoutListener(WdjActivity activity) {
		this.activity = activity;
	}
	public void onLoginFinished(LogoutFinishType logoutFinishType) {
		WandouSdk.logoutListener.onSuccess(new Bundle());
	}
}
