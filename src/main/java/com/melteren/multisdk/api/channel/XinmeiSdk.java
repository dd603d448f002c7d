/*
 * Connects the xinmei365 game proxy to the shared SDK interface. The constructor sets up the proxy
 * and registers XinmeiUserListener, which checks logins with the backend. Logout tears the proxy
 * down and sets destroyed, so the next login repeats that setup first. A payment with a known
 * amount creates an order on the backend, while an amount of zero is fetched first and fed back
 * into pay through XinmeiPayMoneyListener. The inProgress flag blocks a second login or payment
 * until a callback clears it.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.xinmei365.game.proxy.GameProxy;

public class XinmeiSdk implements SDKInterface {
	boolean inProgress = false;
	private Context context;
	private InitBean initBean;
	ResultListener loginListener;
	/**
	 * Set by logout after applicationDestroy; login checks it and clears it once it has set the
	 * proxy up again.
	 */
	private boolean destroyed;

	public XinmeiSdk(Context context, InitBean initBean) {
		this.context = context;
		this.initBean = initBean;
		FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:" + initBean.getFgAppid());
		GameProxy.getInstance().applicationInit((Activity) context);
		GameProxy.getInstance().onCreate((Activity) context);
		GameProxy.getInstance().setUserListener((Activity) context,
				new XinmeiUserListener(this, context));

	}

	@Override
	public void setSwitchAccountListener(ResultListener rl) {

	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName, String balance, String vip,
			String partyName) {
		FGwan.sendLog("submitRoleInfo");
		try {
			// The proxy gets level, zone id, zone name, role id and role name in that order;
			// balance, vip and partyName are not passed. Exceptions are logged, not thrown on.
			GameProxy.getInstance().setXMRoleData(context, roleLevel, zoneId, zoneName,roleId, roleName);
		} catch (Exception e) {
			FGwan.sendLog("submitRoleInfo exception : "+e.getMessage());
		}
	}

	@Override
	public void changeAccount(Context context, ResultListener rl) {
		this.login(context, rl, null);
	}

	@Override
	public void login(Context context, ResultListener rl, LoginOptions lo) {
		// Assigned before the busy check, so a refused login still replaces the listener that
		// XinmeiUserListener will report to.
		this.loginListener = rl;
		if (inProgress) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			inProgress = true;
			if (destroyed) { // logout destroyed the proxy: set it up again as the constructor did
				destroyed = false;
				GameProxy.getInstance().applicationInit((Activity) context);
				GameProxy.getInstance().onCreate((Activity) context);
				GameProxy.getInstance().setUserListener((Activity) context, new XinmeiUserListener(this, context));
			}
			GameProxy.getInstance().login(((Activity) context), "login");
		}
	}

	@Override
	public void logout(Context context, ResultListener rl) {
		Bundle bd = new Bundle();
		// Success is reported before the proxy logs out and is destroyed; the context must be an
		// Activity.
		rl.onSuccess(bd);
		GameProxy.getInstance().logout((Activity) context, "logout");
		GameProxy.getInstance().applicationDestroy((Activity) context);
		destroyed = true;
	}

	@Override
	public void onResume() {
		GameProxy.getInstance().onResume((Activity) context);
	}

	@Override
	public void onStop() {
		// Uses the context stored by the constructor, not the context passed to later calls.
		GameProxy.getInstance().onStop((Activity) context);
	}

	@Override
	public void pay(final Context context, final String productName,
			final String serverId, int money, final String object, final ResultListener listener) {
		if (inProgress) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			inProgress = true;
			if (money == 0) {
				// 金额为 0 时先取得支付金额，再重新调用 pay
				SdkUtils.requestMoney(context, 20, new XinmeiPayMoneyListener(this, context, productName, serverId, object, listener));
			} else {
				RequestParams rp = new RequestParams();
				rp.put("app_id", SdkUtils.getAppId(context));
				rp.put("token", SdkUtils.getToken(context));
				rp.put("object", object);
				String needSign = SdkUtils.getAppKey(context) + "_"
						+ SdkUtils.getToken(context);
				// The same double-MD5 sign as AppChinaSdk: md5(md5(appKey + "_" + token)).
				rp.put("sign", SdkUtils.md5(SdkUtils.md5(needSign)));
				rp.put("money", money + "");
				rp.put("sid", serverId);
				rp.put("productName", productName);
				FGwan.sendLog("支付提交：object=" + object + ", money=" + money + ", sid=" + serverId + ", productName=" + productName);
				// XinmeiOrderHandler receives the order response, together with the object and
				// server id of this purchase.
				HttpClient.request(
						"https://app.nimbus.example:9000/sdk/order/create.php", rp,
						new XinmeiOrderHandler(this, listener, context, object,
								serverId));
			}
		}
	}
}
