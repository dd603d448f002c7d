/*
 * Delegates login, account change, logout and switch-account registration to a PlatformSdk built
 * in the constructor, and handles payment itself. A pay call with money 0 first asks for an amount
 * and comes back through TencentPayMoneyListener. A nonzero amount creates a server order, and its
 * reply goes to TencentPayOrderHandler.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

/**
 * 腾讯渠道：用平台账号登录，腾讯计费（TencentPayActivity）或平台计费。
 */
public class PaySdk implements SDKInterface {
	/**
	 * The field is static and overwritten on every pay call, so all instances share the listener
	 * of the most recent payment.
	 */
	public static ResultListener payListener;
	private PlatformSdk platform;

	public PaySdk(Context context, InitBean initBean) {
		this.platform = new PlatformSdk(context, initBean);
		FGwan.sendLog("构造方法 ：fgappid" + initBean.getFgAppid());
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options) {
		platform.login(context, listener, options);
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {
		platform.changeAccount(context, listener);
	}

	@Override
	public void logout(Context context, ResultListener listener) {
		platform.logout(context, listener);
	}

	@Override
	public void pay(Context context, String productName, String sid, int money, String object, ResultListener listener) {
		payListener = listener;
		// A zero amount skips order creation and goes to the money-request step.
		if (money == 0) {
			SdkUtils.requestMoney(context, 18, new TencentPayMoneyListener(this, context, productName, sid, object, listener));
		} else {
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			// The signature is a double MD5 of appKey, an underscore and token: appKey "k" and
			// token "t" give md5(md5("k_t")).
			params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context))));
			params.put("money", money + "");
			params.put("sid", sid);
			params.put("productName", productName);
			FGwan.sendLog("提交数据到服务器：object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
			// TencentPayOrderHandler handles the order reply asynchronously, using the object and
			// sid of this call.
			HttpClient.request("https://app.platform.example:9000/sdk/order/create.php", params,
					new TencentPayOrderHandler(this, listener, context, object, sid));
		}
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String balance, String vipLevel, String partyName) {
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
		platform.setSwitchAccountListener(listener);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}
}
