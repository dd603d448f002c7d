/*
 * Continues an Oppo account switch. Failure reports 201 to the listener. Success loads the user
 * info, which reports to the same listener.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.nearme.gamecenter.open.api.ApiCallback;

class OppoSwitchAccountCallback implements ApiCallback {
	final OppoSdk sdk;
	private final ResultListener listener;
	private final Context context;

	OppoSwitchAccountCallback(OppoSdk sdk, Context context,
			ResultListener listener) {
		this.sdk = sdk;
		this.context = context;
		this.listener = listener;
	}

	public void onFailure(String msg, int code) {
		FGwan.sendLog("调用登录接口:登录失败:code-" + code + " content:" + msg);
		this.listener.onFailture(201, "切换失败，请重试");
	}

	public void onSuccess(String msg, int code) {
		FGwan.sendLog("OPPO切换账号成功，开始取用户信息");
		// Casts the stored context, so this callback must be built with an Activity.
		this.sdk.loadUserInfo((Activity) this.context,
				this.listener);
	}
}
