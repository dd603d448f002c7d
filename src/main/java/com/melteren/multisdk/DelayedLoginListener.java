/*
 * Handles a login started by a delayed retry. Results are routed to the shared login listener.
 * Once the SDK reports a logged-in user, its token is stored and sent for server verification.
 * Otherwise another retry is scheduled one second later.
 */
package com.melteren.multisdk;

import com.melteren.multisdk.api.channel.WandouSdk;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

class DelayedLoginListener implements OnLoginFinishedListener {
	final DelayedActionTask task;
	
	DelayedLoginListener(DelayedActionTask task) {
		this.task = task;
	}
	public void onLoginFinished(LoginFinishType loginFinishType, UnverifiedPlayer unverifiedPlayer) {
		task.activity.listener = WandouSdk.loginListener;
		if (task.activity.gameApi.isLoginned()) {
			task.activity.token = unverifiedPlayer.getToken();
			task.activity.verifyLogin(unverifiedPlayer.getToken());
		} else{
			task.activity.scheduleTask();
		}
	}
}
