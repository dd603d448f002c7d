/*
 * Handles the server's reply to an order request for the Huawei pay activity. A what of 1 carries
 * JSON whose state picks the path. State 1 decodes the order data, then either starts the Huawei
 * payment with the order fields or, for other order types, pays through the fallback channel.
 * State 0 reports the server message as failure. A what of -1 reports a network error, and any
 * other what reports failure; each failure path finishes the activity.
 */
package com.melteren.multisdk;

import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.channel.HuaweiSdkAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PayResultHandler extends Handler {
	final HwPayActivity activity;
	private final String subject;
	private final String description;
	private final String channel;

	PayResultHandler(final HwPayActivity activity, final String channel, final String subject, final String description) {
		this.activity = activity;
		this.channel = channel;
		this.subject = subject;
		this.description = description;
	}

	public void dispatchMessage(final Message msg) {
		// Runs the normal Handler dispatch first, then clears the shared busy flag before the
		// result is examined.
		super.dispatchMessage(msg);
		HuaweiSdkAdapter.busy = false;
		FGwan.sendLog("得到支付信息: " + (msg.obj == null ? " obj is null " : msg.obj.toString()));
		switch (msg.what) {
		case 1: {
			try {
				final JSONObject json = new JSONObject(msg.obj.toString());
				final int state = json.getInt("state");
				// Any state other than 0 or 1 reports nothing and leaves the activity open.
				if (state == 1) {
					final String data = json.getString("data");
					final PayBean bean = new Gson().fromJson(data, PayBean.class);
					if (bean.getType() == 0) {
						final Map<String, String> params = new HashMap<String, String>();
						params.put("userID", bean.getUserid());
						params.put("applicationID", HuaweiSdkAdapter.initBean.getAppid());
						// Money is formatted with two zero decimals, so an amount of 6 is sent as
						// "6.00".
						params.put("amount", bean.getMoney() + ".00");
						params.put("productName", bean.getProductName());
						params.put("productDesc", bean.getProductDescription());
						params.put("requestId", bean.getChange_id());
						params.put("sign", bean.getSignature());
						params.put("extReserved", bean.getChange_id());
						params.put("userName", bean.getUserName());
						params.put("notifyUrl", bean.getNotifyUrl());
						// The Huawei result comes back to activity.handler with what 1000, where
						// HwPayHandler processes it.
						activity.payInterface.startPay(activity, params, activity.handler, 1000);
					} else {
						// channel must parse as an int. Otherwise the exception is reported as
						// failure 203 by the catch below.
						new _5Gwan(activity, SdkUtils.getAppId(activity), SdkUtils.getAppKey(activity)).pay(Integer.parseInt(channel), subject, description, new PayResultForwarder(this));
					}
				} else if (state == 0) {
					HuaweiSdkAdapter.payListener.onFailture(203, json.getString("message"));
					activity.finish();
				}
			} catch (final Exception e) {
				HuaweiSdkAdapter.payListener.onFailture(203, "支付失败:" + e.getMessage());
				activity.finish();
				e.printStackTrace();
			}
			break;
		}
		case -1: {
			HuaweiSdkAdapter.payListener.onFailture(203, "网络错误，请稍后重试");
			activity.finish();
			break;
		}
		default: {
			HuaweiSdkAdapter.payListener.onFailture(203, "支付失败，请稍后重试");
			activity.finish();
			break;
		}
		}
	}
}
