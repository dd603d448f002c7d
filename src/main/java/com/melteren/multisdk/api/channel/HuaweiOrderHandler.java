/*
 * Handles the order-creation reply. After it clears the busy flag and logs the raw reply, a
 * state-1 response is parsed into a PayBean whose type picks the route. Type 0 builds a Huawei
 * payment parameter map and hands it to the adapter's huaweiPay with the adapter's own handler, so
 * the payment result arrives there rather than here. Any other type pays through the platform SDK
 * _5Gwan and forwards its result to the ResultListener. State 0, network errors and unknown
 * replies end in onFailture with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.FgResultListener;
import com.cyberio.fg._5Gwan;
import com.google.gson.Gson;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 华为下单结果处理类：type 0 华为支付，否则平台支付
 */
class HuaweiOrderHandler extends Handler {
	final HuaweiSdkAdapter owner;
	private final Context context;
	private final int money;
	private final String object;
	private final String sid;
	private final ResultListener listener;

	HuaweiOrderHandler(HuaweiSdkAdapter owner, Context context, int money, String object, String sid, ResultListener listener) {
		this.owner = owner;
		this.context = context;
		this.money = money;
		this.object = object;
		this.sid = sid;
		this.listener = listener;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		HuaweiSdkAdapter.busy = false;
		FGwan.sendLog("得到支付信息: " + (msg.obj == null ? " obj is null " : msg.obj.toString()));
		switch (msg.what) {
		case 1:
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");
				if (state == 1) {
					PayBean bean = new Gson().fromJson(json.getString("data"), PayBean.class);
					if (bean.getType() == 0) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("userID", bean.getUserid());
						params.put("applicationID", HuaweiSdkAdapter.initBean.getAppid());
						// Whole-unit money gets a fixed .00 suffix, so money 6 is sent as "6.00".
						params.put("amount", bean.getMoney() + ".00");
						params.put("productName", bean.getProductName());
						params.put("productDesc", bean.getProductDescription());
						// The order's change_id serves as both the request id and the extReserved
						// field.
						params.put("requestId", bean.getChange_id());
						params.put("sign", bean.getSignature());
						params.put("extReserved", bean.getChange_id());
						params.put("userName", bean.getUserName());
						params.put("notifyUrl", bean.getNotifyUrl());
						owner.huaweiPay.startPay((Activity) context, params, owner.handler, 1000);
					} else {
						// This route pays the money given to the constructor, not the amount in
						// the PayBean.
						new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context)).pay(money, object, sid, new FgResultListener() {
							public void onFailture(int code, String message) {
								listener.onFailture(code, message);
							}

							public void onFinish(Bundle bundle) {
								listener.onSuccess(bundle);
							}
						});
					}
				} else if (state == 0) {
					listener.onFailture(203, json.getString("message"));
				}
			} catch (Exception e) {
				// The exception message is appended to the failure text, and this also covers a
				// failed cast when the context is not an Activity.
				listener.onFailture(203, "支付失败:" + e.getMessage());
			}
			break;
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			break;
		default:
			listener.onFailture(203, "支付失败，请稍后重试");
			break;
		}
	}
}
