/*
 * Handles the server's answer to a Wandoujia order request for WdjActivity. Every outcome is
 * reported to WandouSdk.payListener, and the activity is finished except when the channel's own
 * payment was started.
 */
package com.melteren.multisdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.FgResultListener;
import com.cyberio.fg._5Gwan;
import com.google.gson.Gson;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.channel.WandouSdk;

import org.json.JSONObject;

/**
 * 豌豆荚 下单结果：type 0 豌豆荚支付（结果回到 WdjActivity.onActivityResult），否则平台支付
 */
class OrderCreateListener extends Handler {
	final WdjActivity activity;
	private final String productName;
	private final Context context;
	private final String object;
	private final String serverId;

	OrderCreateListener(WdjActivity activity, String productName, Context context, String object, String serverId) {
		this.activity = activity;
		this.productName = productName;
		this.context = context;
		this.object = object;
		this.serverId = serverId;
	}
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		FGwan.sendLog("支付返回：" + (msg.obj == null ? "" : msg.obj.toString()));
		try {
			// what 1 means the server answered; any other value is a network error with code 203.
			if (msg.what != 1) {
				WandouSdk.payListener.onFailture(203, "网络错误，请稍后重试");
			} else {
				JSONObject result = new JSONObject(msg.obj.toString());
				// A state other than 1 carries the server's message as the failure text.
				if (result.getInt("state") != 1) {
					WandouSdk.payListener.onFailture(203, result.getString("message"));
				} else {
					PayBean payBean = new Gson().fromJson(result.getString("data"), PayBean.class);
					if (payBean.getType() == 0) {
						// Returns early so the activity stays open for the channel's payment
						// result.
						activity.gameApi.pay(activity, productName, payBean.getMoney(), payBean.getChange_id());
						return;
					}
					// Starts platform billing with the order's object and serverId; its result is
					// forwarded unchanged to payListener.
					new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context)).pay(payBean.getMoney(), object, serverId, new FgResultListener() {
						public void onFailture(int code, String message) {
							WandouSdk.payListener.onFailture(code, message);
						}
						public void onFinish(Bundle bundle) {
							WandouSdk.payListener.onSuccess(bundle);
						}
					});
				}
			}
		} catch (Exception e) {
			// Bad JSON, a missing key or a null obj all end here.
			WandouSdk.payListener.onFailture(203, "支付失败，请稍后重试");
		}
		activity.finish();
	}
}
