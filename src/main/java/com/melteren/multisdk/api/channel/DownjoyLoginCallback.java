/*
 * Receives the result of the login dialog opened by DownjoySdk.login. Both error callbacks clear
 * the owner's busy flag so that another login or payment can start. They then report code 203 to
 * the game's listener and log the message. On success, the mid and token from the bundle are
 * posted to the verify endpoint together with the app, device and ad identifiers, and
 * DownjoyLoginVerifyHandler takes over the reply.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.downjoy.CallbackListener;
import com.downjoy.DownjoyError;
import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

class DownjoyLoginCallback extends CallbackListener {
	private final Context context;
	private final ResultListener listener;
	/**
	 * Shared with DownjoySdk so that this callback can release that object's busy flag.
	 */
	final DownjoySdk owner;

	DownjoyLoginCallback(DownjoySdk outer, Context context, ResultListener listener) {
		this.owner = outer;
		this.context = context;
		this.listener = listener;
	}

	public void onError(Error error) {
		String err = error.getMessage();
		owner.busy = false;
		listener.onFailture(203, "onError:" + err);
		FGwan.sendLog("登录回调监听：Dcn登录失败：返回203；错误信息：onError:" + err);

	}

	public void onLoginError(DownjoyError error) {
		int errorCode = error.getMErrorCode();
		String errorMessage = error.getMErrorMessage();
		owner.busy = false;
		listener.onFailture(203, "onLoginError:" + errorCode + "|" + errorMessage);
		FGwan.sendLog("登录回调监听：Dcn登录失败：返回203；错误信息：onLoginError:" + errorCode + "|"
				+ errorMessage);
	}

	/**
	 * Unlike the error paths, this one does not clear busy here; the request is passed on, and
	 * this callback is handed to DownjoyLoginVerifyHandler.
	 */
	public void onLoginSuccess(Bundle bundle) {
		// If either key is absent from the bundle, Bundle.getString yields null, and that null is
		// passed into the params unchanged.
		String dj_mid = bundle.getString("dj_mid");
		String dj_token = bundle.getString("dj_token");

		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(context));
		params.put("device_id", SdkUtils.getDeviceId(context));
		params.put("ad_key", SdkUtils.getAdKey(context));
		params.put("mid", dj_mid);
		params.put("token", dj_token);

		FGwan.sendLog("调用登录接口:提交登录信息到Acme:" + CryptoUtils.encode(params.toString()));
		HttpClient.request("https://app.example:9000/sdk/user/verify.php", params,
				new DownjoyLoginVerifyHandler(this, listener, context));
	}

}
