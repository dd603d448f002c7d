/*
 * First step of a relogin started from WdjActivity: once logout finishes, whatever its finish
 * type, a fresh login is started and handled by ReloginLoginListener.
 */
package com.melteren.multisdk;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

class ReloginLogoutListener implements OnLogoutFinishedListener {
	final WdjActivity activity;
	
	ReloginLogoutListener(WdjActivity activity) {
		this.activity = activity;
	}
	public void onLoginFinished(LogoutFinishType logoutFinishType) {
		activity.gameApi.login(new ReloginLoginListener(this));
	}
}
