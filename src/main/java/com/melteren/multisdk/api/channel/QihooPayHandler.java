/*
 * Handles the order-creation reply for a payment. After owner.inProgress is cleared, a state-1
 * reply's "data" is parsed into a PayBean whose type picks the route. Type 0 saves the refresh
 * token and launches a pay intent through Matrix.invokeActivity with owner.payCallback. Any other
 * type pays through _5Gwan with the order object and sid given at construction. State 0 passes on
 * the server message; other failures use fixed messages with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONObject;

class QihooPayHandler extends Handler
{
	private final ResultListener listener;
	private final Context context;
	private final String sid;
	private final String orderObject;
	final QihooChannel owner;

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Reset before branching, so it is false again whichever branch runs, including when
		// parsing throws.
		this.owner.inProgress = false;
		if (msg.obj!=null) {
			FGwan.sendLog("调用支付接口:从Zephyr得到信息:"+msg.obj.toString());
		}
		switch (msg.what) {
		case -1:
			this.listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject json = new JSONObject(
						msg.obj.toString());
				int i = json.getInt("state");
				if (i == 1) {
					String data = json.getString("data");
					PayBean payBean = new Gson().fromJson(data,
							PayBean.class);
					if (payBean.getType() == 0) {
						this.owner.saveToken(this.context,payBean.getRefresh_token());
						// Both flags come from the static initBean, and each is true only when its
						// value is exactly 1.
						Intent intent = this.owner.buildPayIntent(
								payBean,
								QihooChannel.initBean.getLandScape() == 1,
								QihooChannel.initBean.getIsFixed() == 1);
						intent.putExtra("function_code", 2);
						intent.putExtra("login_bg_transparent", true);
						Matrix.invokeActivity(context, intent,owner.payCallback);
					} else {
						// The _5Gwan client is built from the app id and key that SdkUtils returns
						// for this context.
						_5Gwan fgwan = new _5Gwan(this.context,SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
						fgwan.pay(payBean.getMoney(), orderObject, sid, new QihooFgPayResultListener(this, listener));
					}
				} else if (i == 0) {
					this.listener.onFailture(203,
							json.getString("message"));
				}
			} catch (Exception e) {
				this.listener.onFailture(203, "支付失败，请稍后重试");
			}
			break;
		default:
			this.listener.onFailture(203, "支付失败，请稍后重试");
			break;
		}
	}

	QihooPayHandler(QihooChannel qihooChannel,
			ResultListener listener, Context context,
			String orderObject, String sid) {
		this.owner = qihooChannel;
		this.listener = listener;
		this.context = context;
		this.orderObject = orderObject;
		this.sid = sid;
	}
}
