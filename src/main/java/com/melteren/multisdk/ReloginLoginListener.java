/*
 * Handles the login that follows a relogin's logout. On success it stores the player's token and
 * sends it for server verification. Otherwise it schedules a retry through DelayedActionTask one
 * second later.
 */
package com.melteren.multisdk;

import com.melteren.multisdk.api.channel.WandouSdk;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

class ReloginLoginListener implements OnLoginFinishedListener {
	final ReloginLogoutListener logoutListener;
	
	ReloginLoginListener(ReloginLogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}
	public void onLoginFinished(LoginFinishType loginFinishType, UnverifiedPlayer unverifiedPlayer) {
		// Results go to the login listener here, not the switch-account listener.
		logoutListener.activity.listener = WandouSdk.loginListener;
		if (logoutListener.activity.gameApi.isLoginned()) {
			logoutListener.activity.token = unverifiedPlayer.getToken();
			logoutListener.activity.verifyLogin(unverifiedPlayer.getToken());
		} else{
			logoutListener.activity.scheduleTask();
		}
	}
}
