/*
 * Handles the first login started by WdjActivity. It points the activity's listener at the login
 * listener. It then either stores and verifies the player's token or, if the SDK reports no login,
 * retries one second later.
 */
package com.melteren.multisdk;

import com.melteren.multisdk.api.channel.WandouSdk;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

class WdjLoginListener implements OnLoginFinishedListener {
	final WdjActivity activity;
	
	WdjLoginListener(WdjActivity activity) {
		this.activity = activity;
	}
	public void onLoginFinished(LoginFinishType loginFinishType, UnverifiedPlayer unverifiedPlayer) {
		activity.listener = WandouSdk.loginListener;
		if (activity.gameApi.isLoginned()) {
			activity.token = unverifiedPlayer.getToken();
			activity.verifyLogin(unverifiedPlayer.getToken());
		} else{
			activity.scheduleTask();
		}
	}
}
