package com.meizu.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import standin.StandIn;

/**
 * Stand-in for the Meizu game center SDK: signs in StandIn.account (none: the player cancels,
 * code 2) and pays (code 0) only when StandIn.paid is set, else the player cancels (code 2).
 */
public class MzGameCenterPlatform {

	public static void init(Context context, String appId, String appKey) {
		StandIn.sdk("MzGameCenterPlatform.init", appId, appKey);
	}

	public static void login(Activity activity, MzLoginListener listener) {
		Bundle data = StandIn.signIn();
		if (data == null) {
			listener.onLoginResult(2, null, "用户取消登录");
		} else {
			listener.onLoginResult(0, new MzAccountInfo(data.getString("userid"), data.getString("username"), data.getString("token")), null);
		}
	}

	public static void logout(Context context) {
		StandIn.sdk("MzGameCenterPlatform.logout");
	}

	public static void payOnline(Activity activity, MzBuyInfo info, MzPayListener listener) {
		StandIn.sdk("MzGameCenterPlatform.payOnline", info.orderId, info.orderAmount, info.userUid);
		if (StandIn.paid) {
			listener.onPayResult(0, info, null);
		} else {
			listener.onPayResult(2, info, "用户取消支付");
		}
	}
}
