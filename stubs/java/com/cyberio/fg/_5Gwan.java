package com.cyberio.fg;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.FgResultListener;

import standin.StandIn;

/**
 * Stand-in for the platform's sign-in and billing SDK: signs in StandIn.account (none: the
 * player cancels) and pays only when StandIn.paid is set.
 */
public class _5Gwan {
	private Context context;

	public _5Gwan(Context context, String appId, String appKey) {
		this.context = context;
		StandIn.sdk("_5Gwan", appId, appKey);
	}

	public void setCurrentContext(Context context) {
		this.context = context;
	}

	public void login(FgResultListener listener) {
		StandIn.sdk("_5Gwan.login");
		signIn(listener);
	}

	public void changeAccount(FgResultListener listener) {
		StandIn.sdk("_5Gwan.changeAccount");
		signIn(listener);
	}

	public void logout() {
		StandIn.sdk("_5Gwan.logout");
	}

	public void setSwitchAccountListener(final FgResultListener listener) {
		StandIn.switchAccount = new Runnable() {
			public void run() {
				signIn(listener);
			}
		};
	}

	public void pay(int money, String object, String serverId, FgResultListener listener) {
		StandIn.sdk("_5Gwan.pay", money, object, serverId);
		if (StandIn.paid) {
			Bundle data = new Bundle();
			data.putInt("money", money);
			listener.onFinish(data);
		} else {
			listener.onFailture(206, "用户取消支付");
		}
	}

	private static void signIn(FgResultListener listener) {
		Bundle data = StandIn.signIn();
		if (data == null) {
			listener.onFailture(205, "用户取消登录");
		} else {
			listener.onFinish(data);
		}
	}
}
