package com.appchina.usersdk;

import android.app.Activity;
import android.content.Intent;

import standin.StandIn;

/** Stand-in for the AppChina account SDK's entry: shows its sign-in activity. */
public class AccountManager {
	static CallBackListener pending;

	public static void openYYHLoginActivity(Activity activity, int orientation, CallBackListener listener) {
		StandIn.sdk("AccountManager.openYYHLoginActivity", orientation);
		pending = listener;
		activity.startActivity(new Intent(activity, YYHLoginActivity.class));
	}
}
