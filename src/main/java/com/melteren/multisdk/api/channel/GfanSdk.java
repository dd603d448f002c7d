/*
 * Implements SDKInterface for the Gfan channel, with one busy flag shared by login and pay so only
 * one of them runs at a time. login opens GfanUCenter with a GfanLoginCallback. pay either asks
 * for an amount when money is 0 or posts an order to the server, whose reply GfanPayHandler turns
 * into a payment. The flag is set here and cleared by those callbacks and handlers, and the role,
 * listener and lifecycle methods do nothing.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.mappn.sdk.uc.GfanUCenter;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

public class GfanSdk implements SDKInterface {
	/**
	 * Package-visible so the callbacks, handlers and listeners in this package can clear it when a
	 * flow ends.
	 */
	boolean busy = false;

	/**
	 * Only logs the ad key and app id, with the app key masked; neither context nor initBean is
	 * stored.
	 */
	public GfanSdk(Context context, InitBean initBean) {
		FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:" + initBean.getFgAppid() + " k:***");
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options) {
		FGwan.sendLog("调用登录接口");
		// A second login or pay while one is pending shows a toast and returns without calling the
		// listener.
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		// context must be an Activity for this cast.
		GfanUCenter.login((Activity) context, new GfanLoginCallback(this, listener, context));
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {
		// Reuses login with null options, so it is subject to the same busy check.
		login(context, listener, null);
	}

	@Override
	public void logout(Context context, ResultListener listener) {
		// Success is reported before GfanUCenter.logout is called.
		listener.onSuccess(new Bundle());
		GfanUCenter.logout(context);
	}

	@Override
	public void pay(Context context, String productName, String sid, int money, String object, ResultListener listener) {
		FGwan.sendLog("调用支付接口：机锋");
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		if (money == 0) {
			// Money 0 means the amount is asked for first; GfanPayMoneyListener then calls pay
			// again with the chosen amount.
			SdkUtils.requestMoney(context, 12, new GfanPayMoneyListener(this, context, productName, sid, object, listener));
		} else {
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			// The sign is MD5 applied twice to the app key, an underscore and the saved token,
			// e.g. key k and token t give md5(md5("k_t")).
			params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context))));
			// Money goes out as a decimal string, e.g. 6 becomes "6".
			params.put("money", money + "");
			params.put("sid", sid);
			params.put("productName", productName);
			FGwan.sendLog("调用支付接口:提交支付信息到Hubplay:object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
			HttpClient.request("https://app.hubplay.example:9000/sdk/order/create.php", params,
					new GfanPayHandler(this, listener, context, object, sid));
		}
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName, String balance, String vip, String partyName) {
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}
}
