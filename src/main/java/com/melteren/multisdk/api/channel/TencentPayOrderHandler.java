/*
 * Handles the order-creation reply for a payment. A state-1 reply's "data" JSON is parsed into a
 * PayBean. Type 0 opens the payment activity with the raw data string as its "data" extra. Other
 * types pay through _5Gwan using the product name and sid from construction, and
 * TencentPayResultForwarder relays the result to sdk.payListener.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.TencentPayActivity;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class TencentPayOrderHandler extends Handler {

	final PaySdk sdk;
	private final ResultListener listener;
	private final Context context;
	private final String productName;
	private final String sid;

	TencentPayOrderHandler(PaySdk sdk, ResultListener listener,
			Context context, String productName, String sid) {
		this.sdk = sdk;
		this.listener = listener;
		this.context = context;
		this.productName = productName;
		this.sid = sid;
	}

	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case -1:
			this.listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject jsonObject = new JSONObject(
						msg.obj.toString());
				int state = jsonObject.getInt("state");
				if (state == 1) {
					String data = jsonObject.getString("data");
					Gson gson = new Gson();
					PayBean payBean = gson.fromJson(data,
							PayBean.class);
					if (payBean.getType() == 0) {
						// The activity receives the unparsed JSON string, not the PayBean.
						Intent intent = new Intent(context,
								TencentPayActivity.class);
						intent.putExtra("data", data);
						context.startActivity(intent);
					} else {
						new _5Gwan(this.context, SdkUtils.getAppId(context),
								SdkUtils.getAppKey(context)).pay(
								payBean.getMoney(), this.productName,
								this.sid, new TencentPayResultForwarder(this));
					}
				} else if (state == 0) {
					this.listener.onFailture(203, jsonObject.getString("message"));
				}
			} catch (Exception e) {
				// A null obj, malformed JSON or a missing key ends here as a 203 payment failure.
				this.listener.onFailture(203, "支付失败，请稍后重试");
			}
			break;
		default:
			this.sdk.payListener.onFailture(203, "支付失败，请稍后重试");
		}
	}
}
