/*
 * Implements SDKInterface for the Meizu channel. Login opens the Meizu login dialog, then
 * verifyLogin posts the session to the backend and MeizuLoginHandler stores the result. Pay
 * creates an order on the backend and MeizuPayHandler starts the payment. Login and pay set the
 * package-visible busy flag and refuse to start while it is set, and the callbacks clear it when a
 * result arrives.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;

public class MeizuSdk implements SDKInterface {

	Context context;
	/**
	 * Cleared by MeizuLoginCallback on a failed or cancelled login, and by the two handlers when a
	 * server response arrives.
	 */
	boolean busy = false;
	private InitBean initBean;

	public MeizuSdk(Context context,InitBean initBean) {
		this.context = context;
		this.initBean = initBean;
		FGwan.sendLog("init info : 5gappid:"+initBean.getFgAppid()+" 5gappkey:"+initBean.getFgAppKey()+" appid:"+initBean.getAppid()+" appkey:"+initBean.getAppkey());
		// init runs in the constructor, so the SDK is ready as soon as the adapter exists.
		MzGameCenterPlatform.init(context, initBean.getAppid(), initBean.getAppkey());
	}

	/**
	 * Called by MeizuLoginCallback after a successful login; app id, device id and ad key come
	 * from SdkUtils, and the session, uid and username come from the MzAccountInfo.
	 */
	public void verifyLogin(String sessionId, String uid, String username, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(context));
		params.put("device_id", SdkUtils.getDeviceId(context));
		params.put("ad_key", SdkUtils.getAdKey(context));
		params.put("session_id", sessionId);
		params.put("uid", uid);
		params.put("username", username);
		FGwan.sendLog("调用登录接口:提交登录信息到GameHub");
		HttpClient.request("https://app.gameplatform.example:9000/sdk/user/verify.php", params, new MeizuLoginHandler(this,listener));
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {
		FGwan.sendLog("进入魅族切换账号");
		// Switching accounts reuses login with no options, so it is also refused while busy.
		login(context, listener, null);
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options) {
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		MzGameCenterPlatform.login((Activity)context, new MeizuLoginCallback(this,listener));
	}

	@Override
	public void logout(Context context, ResultListener listener) {
		// The listener is told of success before the SDK logout call runs.
		listener.onSuccess(new Bundle());
		MzGameCenterPlatform.logout(context);
	}

	@Override
	public void onResume() {}

	@Override
	public void onStop() {}

	@Override
	public void pay(Context context, String productName, String sid, int money,
                    String extra, ResultListener listener) {
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(context));
		params.put("token", SdkUtils.getToken(context));
		params.put("object", extra);
		// The sign is md5(md5(appKey + "_" + token)) over the token saved by MeizuLoginHandler, so
		// it depends on a login having stored a token.
		params.put("sign",
				SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_"
						+ SdkUtils.getToken(context))));
		params.put("money", money + "");
		params.put("sid", sid);
		params.put("productName", productName);
		FGwan.sendLog("调用支付接口:提交登录信息到GameHub:object=" + extra + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
		HttpClient.request("https://app.gameplatform.example:9000/sdk/order/create.php", params,
				new MeizuPayHandler(this,listener, context, extra, sid));
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName,
							   String roleLevel, String zoneId, String zoneName, String balance,
							   String vip, String partyName) {
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
	}

}
