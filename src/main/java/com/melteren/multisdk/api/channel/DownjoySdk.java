/*
 * Routes login, payment, logout and lifecycle calls to a Downjoy instance created in the
 * constructor. A single busy flag, shared with the callbacks and handlers in this package, lets
 * only one login or payment run at a time; a second call while it is set only shows a toast. Login
 * opens the SDK dialog and continues in DownjoyLoginCallback. Payment either requests the amount
 * first or posts an order at once, continuing in DownjoyOrderHandler.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.downjoy.Downjoy;
import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

public class DownjoySdk implements SDKInterface {
	/**
	 * Static so that DownjoyOrderHandler can open the payment dialog; each new DownjoySdk replaces
	 * it.
	 */
	static Downjoy downjoy;
	private Context context;
	private InitBean initBean;
	/**
	 * Set by login and pay, and cleared by the login callback's error paths and by
	 * DownjoyOrderHandler on any reply.
	 */
	boolean busy = false;

	public DownjoySdk(Context context, InitBean info) {
		this.context = context;
		this.initBean = info;
		FGwan.sendLog("调用初始化,adkey:" + info.getFgAdKey() + " i:" + info.getFgAppid() + " k:***");
		FGwan.sendLog("初始化信息：key:" + info.getAppid() + " secret:***");
		downjoy = Downjoy.getInstance(context, info.getMerchantId(), info.getAppid(),
				info.getServerSeqNum(), info.getAppkey());
		FGwan.sendLog("初始化完成");
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {
		// Switching account is just a fresh login with no options, so the same busy rule applies.
		login(context, listener, null);
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options) {
		FGwan.sendLog("调用登录接口");
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			busy = true;
			// 仅构造，实例未使用
			new CryptoUtils();
			downjoy.openLoginDialog(context, new DownjoyLoginCallback(this, context, listener));
		}
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName, String balance, String vip, String partyName) {

	}

	@Override
	public void pay(Context context, String productName, String sid, int money, String object,
			ResultListener listener) {
		FGwan.sendLog("调用支付接口：当乐");
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			busy = true;

			// With money 0, no order is posted here: the amount is requested through
			// SdkUtils.requestMoney with 5 as the argument, and DownjoyPayMoneyListener continues
			// from there.
			if (money == 0) {

				SdkUtils.requestMoney(context, 5, new DownjoyPayMoneyListener(this, context,
						productName, sid, object, listener));
			} else {
				RequestParams params = new RequestParams();
				params.put("app_id", SdkUtils.getAppId(context));
				params.put("token", SdkUtils.getToken(context));
				params.put("object", object);
				// The sign is md5(md5(appKey + "_" + token)), built only from the app key and the
				// token.
				params.put(
						"sign",
						SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_"
								+ SdkUtils.getToken(context))));
				params.put("money", money + "");
				params.put("sid", sid + "");
				params.put("productName", productName);

				FGwan.sendLog("调用支付接口:提交登录信息到Acme:object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
				HttpClient.request("https://app.example:9000/sdk/order/create.php", params,
						new DownjoyOrderHandler(this, listener, context, object, sid));
			}

		}
	}

	@Override
	public void logout(Context context, ResultListener listener) {

		// The listener hears success before the SDK logout runs, and DownjoyLogoutCallback ignores
		// the SDK's result.
		listener.onSuccess(new Bundle());
		downjoy.logout(context, new DownjoyLogoutCallback(this));
	}

	@Override
	public void onResume() {
		if (downjoy != null) {
			// The cast requires the constructor's context to be an Activity; any other Context
			// throws ClassCastException here.
			downjoy.resume((Activity) context);
		}
	}

	@Override
	public void onStop() {
		if (downjoy != null) {
			downjoy.pause();
		}
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {

	}
}
