/*
 * Completes the logout half of a delayed relogin: when logout finishes, whatever its finish type,
 * it starts a fresh login whose result DelayedLoginListener handles.
 */
package com.melteren.multisdk;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

class DelayedLogoutListener implements OnLogoutFinishedListener {
	final DelayedActionTask task;
	
	DelayedLogoutListener(DelayedActionTask task) {
		this.task = task;
	}
	public void onLoginFinished(LogoutFinishType logoutFinishType) {
		task.activity.gameApi.login(new DelayedLoginListener(task));
	}
}
