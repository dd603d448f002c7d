package com.xinmei365.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import standin.StandIn;

/**
 * Stand-in for the Xinmei channel SDK: signs in StandIn.account (none: the player cancels) and
 * pays only when StandIn.paid is set. applicationDestroy drops the user listener until it is set again.
 */
public class GameProxy {
	private static final GameProxy instance = new GameProxy();
	private XMUserListener userListener;

	public static GameProxy getInstance() {
		return instance;
	}

	public void applicationInit(Activity activity) {
	}

	public void onCreate(Activity activity) {
	}

	public void setUserListener(Activity activity, XMUserListener listener) {
		userListener = listener;
	}

	public void login(Activity activity, Object customParams) {
		StandIn.sdk("GameProxy.login");
		Bundle data = StandIn.signIn();
		if (data == null) {
			userListener.onLoginFailed("用户取消登录", customParams);
		} else {
			userListener.onLoginSuccess(new XMUser(data.getString("userid"), data.getString("username"), data.getString("token")), customParams);
		}
	}

	public void logout(Activity activity, Object customParams) {
		StandIn.sdk("GameProxy.logout");
	}

	public void applicationDestroy(Activity activity) {
		StandIn.sdk("GameProxy.applicationDestroy");
		userListener = null;
	}

	public void onResume(Activity activity) {
		StandIn.sdk("GameProxy.onResume");
	}

	public void onStop(Activity activity) {
		StandIn.sdk("GameProxy.onStop");
	}

	public void setXMRoleData(Context context, String roleLevel, String zoneId, String zoneName, String roleId, String roleName) {
		StandIn.sdk("GameProxy.setXMRoleData", roleLevel, zoneId, zoneName, roleId, roleName);
	}

	/** amount in fen. */
	public void pay(Context context, int amount, String itemName, int count, String callBackInfo, String callBackUrl, PayCallBack callBack) {
		StandIn.sdk("GameProxy.pay", amount, itemName, count, callBackInfo);
		if (StandIn.paid) {
			callBack.onSuccess("支付成功");
		} else {
			callBack.onFail("用户取消支付");
		}
	}
}
