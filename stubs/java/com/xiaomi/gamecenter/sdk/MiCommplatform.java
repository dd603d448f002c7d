package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import standin.StandIn;

/**
 * Stand-in for the Xiaomi game center SDK: login signs in StandIn.account (none: the player
 * cancels, code -12); online payment pays only when StandIn.paid is set (else the player
 * cancels, -18004). Init, logout and payments (with the role data) are recorded.
 */
public class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();

	public static void Init(Context context, MiAppInfo appInfo) {
		StandIn.sdk("MiCommplatform.Init", appInfo);
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		StandIn.sdk("MiCommplatform.miLogin");
		Bundle data = StandIn.signIn();
		if (data == null) {
			listener.finishLoginProcess(-12, null);
		} else {
			listener.finishLoginProcess(0, new MiAccountInfo(data.getString("userid"), data.getString("token"), data.getString("username")));
		}
	}

	public void miLogout(OnLoginProcessListener listener) {
		StandIn.sdk("MiCommplatform.miLogout");
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle role, OnPayProcessListener listener) {
		StandIn.sdk("MiCommplatform.miUniPayOnline", info, role.getString("roleId"), role.getString("roleName"), role.getString("lv"),
				role.getString("serverName"), role.getString("balance"), role.getString("vip"), role.getString("partyName"));
		listener.finishPayProcess(StandIn.paid ? 0 : -18004);
	}
}
