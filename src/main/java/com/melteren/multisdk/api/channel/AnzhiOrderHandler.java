/*
 * Handles the server's answer to AnzhiSdk's order request. It clears owner.busy, then starts
 * Anzhi's or the platform's billing according to the order's type, or reports a failure with code
 * 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class AnzhiOrderHandler extends Handler {

	private final ResultListener listener;
	private final Context context;
	/**
	 * Holds the order's object, because AnzhiSdk.pay passes object in this position; the platform
	 * pay therefore receives the object.
	 */
	private final String productName;
	private final String sid;
	final AnzhiSdk owner;

	AnzhiOrderHandler(AnzhiSdk outer, ResultListener listener, Context context, String productName,
			String sid) {
		this.owner = outer;
		this.listener = listener;
		this.context = context;
		this.productName = productName;
		this.sid = sid;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Cleared on every answer so that a new login or payment can start.
		owner.busy = false;
		switch (msg.what) {
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				FGwan.sendLog("得到数据：" + msg.obj.toString());
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");

				if (state == 1) {
					String data = json.getString("data");
					Gson gson = new Gson();
					PayBean info = gson.fromJson(data, PayBean.class);

					// Type 0 pays through Anzhi with the order's money, product name and
					// change_id; other types go to the platform with a FgCallbackForwarder built
					// on listener.
					if (info.getType() == 0) {
						// 安智计费
						AnzhiUserCenter.getInstance().pay(context, 0, info.getMoney(),
								info.getProductName(), info.getChange_id());
					} else {
						// 平台计费
						new _5Gwan(context, SdkUtils.getAppId(context),
								SdkUtils.getAppKey(context)).pay(info.getMoney(), productName,
								sid, new FgCallbackForwarder(this, listener));
					}
				} else if (state == 0) {
					// state 0 reports the server's message; any state other than 0 or 1 gets no
					// callback.
					listener.onFailture(203, json.getString("message"));
				}

			} catch (Exception e) {
				listener.onFailture(203, "支付失败，请稍后重试");
			}
			break;

		default:
			listener.onFailture(203, "支付失败，请稍后重试");
			break;
		}
	}
}
