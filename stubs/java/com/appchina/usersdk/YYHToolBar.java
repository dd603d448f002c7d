package com.appchina.usersdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the AppChina floating tool bar: its account centre logs the player out, which
 * StandIn.switchAccount runs.
 */
public class YYHToolBar {

	public YYHToolBar(Activity activity, int position, int style, int orientation, boolean show, final AccountCenterListener listener) {
		StandIn.switchAccount = new Runnable() {
			public void run() {
				listener.onLogout();
			}
		};
	}

	public void show() {
		StandIn.sdk("YYHToolBar.show");
	}

	public void hide() {
		StandIn.sdk("YYHToolBar.hide");
	}
}
