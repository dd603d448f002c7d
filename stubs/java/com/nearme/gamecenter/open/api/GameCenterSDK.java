package com.nearme.gamecenter.open.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

import standin.StandIn;

/**
 * Stand-in for the OPPO game center SDK: its login and re-login sign in StandIn.account (none:
 * the player cancels), the user info is there while someone is signed in, Kebi payment pays only
 * when StandIn.paid is set; the sprite, role report and payment calls are recorded.
 */
public class GameCenterSDK {
	private static final GameCenterSDK instance = new GameCenterSDK();
	/** Stand-in state: the signed-in account (StandIn.signIn() and a token secret), null while nobody is. */
	public static Bundle user;

	public static void init(GameCenterSettings settings, Context context) {
		StandIn.sdk("GameCenterSDK.init", settings.appKey, settings.appSecret);
		user = null;
	}

	public static GameCenterSDK getInstance() {
		return instance;
	}

	public static void setmCurrentContext(Context context) {
	}

	public void doGetUserInfo(ApiCallback callback, Activity activity) {
		if (user == null) {
			callback.onFailure("未登录", 1001);
		} else {
			callback.onSuccess(user.getString("username"), 200);
		}
	}

	public void doLogin(ApiCallback callback, Activity activity) {
		StandIn.sdk("GameCenterSDK.doLogin");
		signIn(callback);
	}

	public void doReLogin(ApiCallback callback, Activity activity) {
		StandIn.sdk("GameCenterSDK.doReLogin");
		signIn(callback);
	}

	public void doShowSprite(ApiCallback callback, Activity activity) {
		StandIn.sdk("GameCenterSDK.doShowSprite");
	}

	public void doDismissSprite(Activity activity) {
		StandIn.sdk("GameCenterSDK.doDismissSprite");
	}

	public void doSubmitExtendInfo(ApiCallback callback, String info, Activity activity) {
		StandIn.sdk("GameCenterSDK.doSubmitExtendInfo", info);
		callback.onSuccess("", 200);
	}

	public void doFixedKebiPayment(ApiCallback callback, FixedPayInfo info, Activity activity) {
		StandIn.sdk("GameCenterSDK.doFixedKebiPayment", info.order, info.amount, info.productName, info.callbackUrl);
		if (StandIn.paid) {
			callback.onSuccess("支付成功", 1001);
		} else {
			callback.onFailure("用户取消支付", 1004);
		}
	}

	private static void signIn(ApiCallback callback) {
		Bundle data = StandIn.signIn();
		if (data == null) {
			callback.onFailure("用户取消登录", 1004);
		} else {
			data.putString("secret", UUID.randomUUID().toString().replace("-", ""));
			user = data;
			callback.onSuccess(user.getString("username"), 200);
		}
	}
}
