/*
 * Continues a UC login after lazy init: UcSdk.login passes this to init, and init success starts
 * the UC login with the sdk's shared loginCallback. Both failure paths clear the busy flag that
 * login set and report to the caller's listener.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.util.CryptoUtils;

class UcInitResultListener implements ResultListener {
	final UcSdk sdk;
	private final Context context;
	private final ResultListener listener;

	UcInitResultListener(UcSdk sdk, Context context,
			ResultListener listener) {
		this.sdk = sdk;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onFailture(int code, String message) {
		this.sdk.busy = false;
		// The init failure's own code and message are replaced by 203 and a fixed text; the
		// message only reaches the log.
		this.listener.onFailture(203, "登录失败，请稍后重试");
		FGwan.sendLog("初始化失败："+message);
	}

	public void onSuccess(Bundle bundle) {
		new CryptoUtils();
		try {
			this.sdk.initBean.getGameName();
			// The context must be an Activity; the login result arrives in UcLoginCallback.
			UCGameSDK.defaultSDK().login((Activity) this.context,
					this.sdk.loginCallback);
		} catch (UCCallbackListenerNullException e) {
			this.sdk.busy = false;
			this.listener.onFailture(201, "登录失败，请稍后重试");
			FGwan.sendLog("登录回调监听：UC自身登录失败，返回201给回调，错误信息：" + e.getMessage());
		}
	}
}
