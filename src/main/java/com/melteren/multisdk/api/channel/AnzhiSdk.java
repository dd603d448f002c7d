/*
 * Anzhi channel: the constructor registers the app credentials and callbacks with AnzhiUserCenter,
 * login opens Anzhi's sign-in, and verifyWithServer checks the session with the platform server.
 * Payments ask for an amount when money is 0; otherwise they create an order, whose answer
 * AnzhiOrderHandler handles. busy lets only one login or payment run at a time, and
 * AnzhiOrderHandler and AnzhiPayMoneyListener clear it.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

public class AnzhiSdk implements SDKInterface {
	/**
	 * The constructor's context, which the handlers use for preferences.
	 */
	Context context;
	/**
	 * Set by login and pay; while it is true, both show a toast and return without calling their
	 * listener.
	 */
	boolean busy = false;
	// 安智登录成功后，正在与服务器校验
	boolean loginPending = false;
	// 游戏自己注销，安智的注销回调不再重新登录
	boolean logoutFlag = false;
	// 安智注销后重新登录，即切换账号
	boolean switchAccountPending = false;
	/**
	 * Replaced on each login; verifyWithServer may swap in the switch listener.
	 */
	ResultListener loginListener;
	ResultListener payListener;
	private ResultListener switchAccountListener;

	public AnzhiSdk(Context context, InitBean initBean) {
		this.context = context;
		// The app key is masked in the log.
		FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:" + initBean.getFgAppid() + " k:***");
		CPInfo info = new CPInfo();
		// The channel's appid becomes Anzhi's app key, and appkey becomes its secret.
		info.setAppKey(initBean.getAppid());
		info.setSecret(initBean.getAppkey());
		AnzhiUserCenter center = AnzhiUserCenter.getInstance();
		center.setCPInfo(info);
		center.setCallback(new AnzhiLoginCallback(this, context));
		center.setKeybackCall(new KeybackListener(this));
		FGwan.sendLog("初始化完成");
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options) {
		FGwan.sendLog("调用登录接口");
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		loginListener = listener;
		AnzhiUserCenter.getInstance().login(context, true);
	}

	void verifyWithServer(String sid, String loginName, String nickName) {
		// A pending switch is used up once, and its listener receives this verification's result.
		if (switchAccountPending) {
			switchAccountPending = false;
			loginListener = switchAccountListener;
		}
		loginPending = true;
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(context));
		params.put("device_id", SdkUtils.getDeviceId(context));
		params.put("ad_key", SdkUtils.getAdKey(context));
		params.put("sid", sid);
		params.put("username", loginName);
		params.put("nickname", nickName);
		FGwan.sendLog("调用登录接口:提交登录信息到Acme");
		HttpClient.request("https://app.example:9000/sdk/user/verify.php", params, new AnzhiLoginHandler(this));
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {
		// An account change is a plain login whose result goes to the given listener.
		login(context, listener, null);
	}

	@Override
	public void logout(Context context, ResultListener listener) {
		// Success is reported before the Anzhi logout starts, so a caller such as exitGameHandle
		// acts first.
		listener.onSuccess(new Bundle());
		logoutFlag = true;
		AnzhiUserCenter.getInstance().logout(context);
	}

	@Override
	public void pay(Context context, String productName, String sid, int money, String object, ResultListener listener) {
		FGwan.sendLog("调用支付接口：安智");
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		payListener = listener;
		// Money 0 opens the amount dialog as channel 11; busy stays set until the money listener
		// clears it.
		if (money == 0) {
			SdkUtils.requestMoney(context, 11, new AnzhiPayMoneyListener(this, context, productName, sid, object, listener));
		} else {
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			// For example, app key "k" and token "t" give md5(md5("k_t")), each as lower-case hex.
			params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context))));
			params.put("money", money + "");
			params.put("sid", sid);
			params.put("productName", productName);
			FGwan.sendLog("调用支付接口:提交支付信息到Acme:object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
			// object goes in the handler's product-name slot and is what the platform pay
			// receives.
			HttpClient.request("https://app.example:9000/sdk/order/create.php", params,
					new AnzhiOrderHandler(this, listener, context, object, sid));
		}
	}

	/**
	 * This channel ignores role reports.
	 */
	@Override
	public void submitRoleInfo(String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName, String balance, String vip, String partyName) {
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
}
