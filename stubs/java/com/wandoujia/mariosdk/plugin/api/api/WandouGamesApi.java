package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wandoujia.mariosdk.plugin.api.PayActivity;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;
import com.wandoujia.mariosdk.plugin.api.model.model.WandouPlayer;

import standin.StandIn;

/**
 * Stand-in for Wandoujia's game API: login signs in StandIn.account (none: the player cancels and
 * stays logged out); pay shows PayActivity, whose result comes back to the paying activity.
 */
public class WandouGamesApi {
	private Bundle account;

	public static void initPlugin(Context context, long appId, String appKey) {
	}

	public static class Builder {
		public Builder(Context context, long appId, String appKey) {
		}

		public WandouGamesApi create() {
			return new WandouGamesApi();
		}
	}

	public void setLogEnabled(boolean enabled) {
	}

	public void init(Activity activity) {
	}

	public void login(OnLoginFinishedListener listener) {
		StandIn.sdk("wdj.login");
		account = StandIn.signIn();
		listener.onLoginFinished(account == null ? LoginFinishType.CANCEL : LoginFinishType.LOGIN,
				account == null ? null : new UnverifiedPlayer(account.getString("token")));
	}

	public void logout(OnLogoutFinishedListener listener) {
		StandIn.sdk("wdj.logout");
		account = null;
		listener.onLoginFinished(LogoutFinishType.LOGOUT);
	}

	public boolean isLoginned() {
		return account != null;
	}

	public WandouPlayer getCurrentPlayerInfo() {
		return new WandouPlayer(account.getString("userid"), account.getString("username"));
	}

	public String getToken(long validTime) {
		return account == null ? null : account.getString("token");
	}

	public void pay(Activity activity, String productName, long money, String orderId) {
		StandIn.sdk("wdj.pay", productName, money, orderId);
		activity.startActivityForResult(new Intent(activity, PayActivity.class), 1);
	}

	public void onResume(Activity activity) {
		StandIn.sdk("wdj.onResume");
	}

	public void onPause(Activity activity) {
		StandIn.sdk("wdj.onPause");
	}
}
