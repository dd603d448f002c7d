/*
 * Channel adapter whose login runs in DkActivity instead of this class: login stores the listener
 * in loginListener and starts the activity with app id, key and orientation from the InitBean. All
 * fields are static, so the last constructed instance's context and InitBean apply to every call,
 * including verifyLogin. verifyLogin posts the user's id, name and session to the verify endpoint
 * and hands the reply to DuokuLoginHandler. Payment posts an order directly and continues in
 * DuokuPayHandler, and the static busy flag blocks overlapping login or payment calls.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.cyberio.FGwan;
import com.melteren.multisdk.DkActivity;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;

public class DuokuSdk implements SDKInterface {
	private static ResultListener switchAccountListener;
	static Context appContext;
	private static InitBean initBean;
	/**
	 * Each login call overwrites this, even when busy then blocks the new login.
	 */
	public static ResultListener loginListener;

	public DuokuSdk(Context context, InitBean info) {
		DuokuSdk.appContext = context;
		DuokuSdk.initBean = info;

		FGwan.sendLog("调用初始化,adkey:" + info.getFgAdKey() + " i:" + info.getFgAppid() + " k:***");
		FGwan.sendLog("初始化信息：key:" + info.getAppid() + " secret:***");
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {
		FGwan.sendLog("游戏方主动掉切换账号,--多酷切换账号");
		login(context, listener, null);
	}

	public static void initSuspendWindow(Context context) {
		// Registers a fresh BaiduSwitchAccountCallback as the suspend-window callback on each
		// call.
		DkPlatform.setDKSuspendWindowCallBack(new BaiduSwitchAccountCallback());
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options) {
		loginListener = listener;
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			busy = true;
			Intent intent = new Intent(context, DkActivity.class);
			intent.putExtra("appid", initBean.getAppid());
			intent.putExtra("appkey", initBean.getAppkey());
			intent.putExtra("landScape", initBean.landScape);
			context.startActivity(intent);
		}
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName, String balance, String vip, String partyName) {
	}

	@Override
	public void pay(Context context, String productName, String sid, int money, String object,
			ResultListener listener) {
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			busy = true;
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			// Same scheme as DownjoySdk: md5(md5(appKey + "_" + token)).
			params.put(
					"sign",
					SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_"
							+ SdkUtils.getToken(context))));
			params.put("money", money + "");
			params.put("sid", sid);
			params.put("productName", productName);

			FGwan.sendLog("调用支付接口:提交登录信息到Acme:object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
			HttpClient.request("https://app.example:9000/sdk/order/create.php", params,
					new DuokuPayHandler(this, listener, context, object, sid));
		}
	}

	@Override
	public void logout(Context context, ResultListener listener) {
		// The listener hears success before DkPlatform's logout call is made.
		listener.onSuccess(new Bundle());
		DkPlatform.doDKUserLogout();
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
		switchAccountListener = listener;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	/**
	 * Static, so one flag covers all instances; login and pay set it, and whatever finishes those
	 * flows must clear it before another can start.
	 */
	static boolean busy = false;
	/**
	 * Created once when the class loads and shared by all instances.
	 */
	public static IDKSDKCallBack callback = new BaiduLoginCallback();

	/**
	 * Depends on appContext from the constructor, so an instance must exist first; if none does,
	 * the SdkUtils lookups receive null.
	 */
	public static void verifyLogin(final ResultListener listener, String token, String userName,
			String sessionid) {
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(appContext));
		params.put("device_id", SdkUtils.getDeviceId(appContext));
		params.put("ad_key", SdkUtils.getAdKey(appContext));
		// The token argument is sent under the key uid.
		params.put("uid", token);
		params.put("userName", userName);
		params.put("sessionid", sessionid);

		FGwan.sendLog("调用登录接口:提交登录信息到Acme");
		HttpClient.request("https://app.example:9000/sdk/user/verify.php", params,
				new DuokuLoginHandler(listener));
	}
}
