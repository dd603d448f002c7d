/*
 * Runs one deferred step of the Wandou login flow, chosen by the activity's type: 0 logs in again,
 * 2 logs out and then back in, and 3 logs out and finishes the activity.
 */
package com.melteren.multisdk;

import com.cyberio.FGwan;

class DelayedActionTask implements Runnable {
	final WdjActivity activity;
	
	DelayedActionTask(WdjActivity activity) {
		this.activity = activity;
	}
	public void run() {
		switch (activity.type) {
			case 0:
				activity.gameApi.login(new DelayedLoginListener(this));
				break;
			case 3:
				FGwan.sendLog("logout");
				activity.gameApi.logout(new WdjLogoutListener(activity));
				activity.finish();
				break;
			case 2:
				FGwan.sendLog("reLogin");
				activity.gameApi.logout(new DelayedLogoutListener(this));
				break;
		}
	}
}
