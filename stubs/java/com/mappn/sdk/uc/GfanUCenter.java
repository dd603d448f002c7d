package com.mappn.sdk.uc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import standin.StandIn;

/** Stand-in for Gfan's user center: signs in StandIn.account; none: the player cancels. */
public class GfanUCenter {

	public static void login(Activity activity, GfanUCCallback callback) {
		StandIn.sdk("GfanUCenter.login");
		Bundle account = StandIn.signIn();
		if (account == null) {
			callback.onError();
		} else {
			callback.onSuccess(new User(account.getString("userid"), account.getString("username"), account.getString("token")));
		}
	}

	public static void logout(Context context) {
		StandIn.sdk("GfanUCenter.logout");
	}
}
