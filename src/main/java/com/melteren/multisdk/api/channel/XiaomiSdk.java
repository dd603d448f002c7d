/*
 * Implements SDKInterface for the Xiaomi channel. The constructor initialises MiCommplatform with
 * the app id and key from InitBean and a custom pay mode. Login stores the listener in
 * loginListener for XiaomiLoginHandler and opens miLogin with a XiaomiLoginListener. Pay either
 * asks SdkUtils for an amount first when money is 0 or creates the order on the backend directly,
 * leaving the response to XiaomiPayHandler. submitRoleInfo only caches role details in
 * package-visible fields.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

public class XiaomiSdk implements SDKInterface {
	/**
	 * Set by login and pay, which show a toast and return while it is true; nothing in this class
	 * resets it.
	 */
	boolean busy = false;
	String balance;
	String vip;
	String partyName;
	String roleId;
	String roleLevel;
	String zoneId;
	String zoneName;
	String roleName;
	Context context;
	/**
	 * Both handlers are created along with the adapter, so the same instances serve every call.
	 */
	Handler loginHandler = new XiaomiLoginHandler(this);
	Handler payHandler = new BuyResultHandler(this);
	/**
	 * Set by login before miLogin runs and read by XiaomiLoginHandler to report results.
	 */
	ResultListener loginListener;
	private InitBean initBean;

	public XiaomiSdk(Context context, InitBean initBean) {
		this.context = context;
		this.initBean = initBean;
		FGwan.sendLog("调用初始化,adkey:"+initBean.getFgAdKey()+" i:"+initBean.getFgAppid()+" k:"+initBean.getFgAppKey());
		FGwan.sendLog("初始化信息：key:"+initBean.getAppid()+" secret:"+initBean.getAppkey());
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(initBean.getAppid());
		appInfo.setAppKey(initBean.getAppkey());
		appInfo.setAppType(MiGameType.online);
		appInfo.setPayMode(PayMode.custom);
		// LandScape 0 selects vertical orientation, and any other value horizontal.
		appInfo.setOrientation(initBean.getLandScape()==0? ScreenOrientation.vertical:ScreenOrientation.horizontal);
		MiCommplatform.Init(context, appInfo);
		FGwan.sendLog("初始化完成");
	}

	@Override
	public void changeAccount(Context context, ResultListener listener) {
		login(context, listener, null);
	}

	@Override
	public void login(Context context, ResultListener listener,LoginOptions options) {
		FGwan.sendLog("调用登录接口");
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		// A null context is only logged; the cast and the miLogin call below still run.
		if (context == null) {
			FGwan.sendLog("调用登录接口,context is null.");
		}
		this.loginListener = listener;
		MiCommplatform.getInstance().miLogin((Activity) context,
						new XiaomiLoginListener(this));
	}

	@Override
	public void logout(Context context, ResultListener listener) {
		listener.onSuccess(new Bundle());
		// The listener is told of success before miLogout runs, and an EmptyXiaomiLoginListener
		// receives the logout result.
		MiCommplatform.getInstance().miLogout(new EmptyXiaomiLoginListener(this));
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void pay(Context context, String productName, String sid, int money,
                    String extra, ResultListener listener) {
		FGwan.sendLog("调用登录接口");
		if (busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		// With money 0, SdkUtils.requestMoney is called with 3 and a PayMoneyListener carrying the
		// other arguments, instead of creating the order here.
		if (money == 0) {
			SdkUtils.requestMoney(context,
					3,
					new PayMoneyListener(this,context, productName, sid, extra, listener));
		} else {
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", extra);
			// The same double md5 of appKey + "_" + token as MeizuSdk uses, over the stored token.
			params.put(
					"sign",
					SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context)
							+ "_" + SdkUtils.getToken(context))));
			params.put("money", money + "");
			params.put("sid", sid);
			params.put("productName", productName);
			FGwan.sendLog("调用支付接口:提交登录信息到GameHub:object=" + extra + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
			HttpClient.request("https://app.gameplatform.example:9000/sdk/order/create.php", params, new XiaomiPayHandler(
					this,listener, context, extra, sid));
		}
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName, String balance,
			String vip, String partyName) {
		// The role details are only stored here; nothing is sent.
		this.roleId = roleId;
		this.roleLevel = roleLevel;
		this.zoneId = zoneId;
		this.zoneName = zoneName;
		this.roleName = roleName;
		this.balance = balance;
		this.vip = vip;
		this.partyName = partyName;
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
	}

}
