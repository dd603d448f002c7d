/*
 * Turns the server's reply to an order request into a payment. When what is 1 and the JSON state
 * is 1, the data string is decoded into a PayBean with Gson. Type 0 builds an NdBuyInfo and starts
 * the platform's asynchronous payment; any other type pays through _5Gwan with the saved object
 * and sid. State 0, a network error (-1), other what values and any exception all report failure
 * code 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;

import org.json.JSONObject;

class OrderResponseHandler extends Handler {
		final MultiSdkImpl sdk;
		private final ResultListener listener;
		private final Context context;
		private final String object;
		private final String sid;

		OrderResponseHandler(MultiSdkImpl sdk, ResultListener listener,
                             Context context, String object, String sid) {
			this.sdk = sdk;
			this.listener = listener;
			this.context = context;
			this.object = object;
			this.sid = sid;
		}

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Cleared before parsing so that a failed reply still lets pay run again.
			sdk.busy = false;
			FGwan.sendLog("从GameHub得到信息："+(msg.obj == null ? "" : msg.obj.toString()));
			switch (msg.what) {
			case 1: {
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					int state = json.getInt("state");
					if (state == 1) {
						String data = json.getString("data");
						Gson gson = new Gson();
						PayBean pay = gson.fromJson(data, PayBean.class);
						if (pay.getType()==0) {
							NdCommplatform nd = NdCommplatform.getInstance();
							NdBuyInfo orderInfo = new NdBuyInfo();
							orderInfo.setSerial(pay.getChange_id());
							orderInfo.setProductId(pay.getProductId());
							// With isFixed 1 the server's product name is used; otherwise the name
							// is rate times money followed by the description, e.g. rate "10" and
							// money 6 give "60" plus the description.
							if (sdk.config.getIsFixed() == 1) {
								orderInfo.setProductName(pay.getProductName());
							}else{
								int rate = Integer.parseInt(pay.getRate());
								int doughs = (rate * pay.getMoney());
								orderInfo.setProductName(doughs + pay.getProductDescription());
							}
							orderInfo.setProductPrice(pay.getMoney());
							orderInfo.setProductOrginalPrice(pay.getMoney());
							orderInfo.setCount(1);
							orderInfo.setPayDescription(pay.getProductDescription());
							// The outcome arrives in PayProcessListener, which maps status 0 to
							// success.
							nd.ndUniPayAsyn(orderInfo, context, new PayProcessListener(this, listener));
						} else {
							_5Gwan fgpay = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
							fgpay.pay(pay.getMoney(), object, sid, new FgPayListener(this,
									listener));
						}

					} else if (state == 0) {
						listener.onFailture(203, json.getString("message"));
					}
				} catch (Exception e) {
					listener.onFailture(203, "支付失败，请稍后重试");
				}
			}

				break;
			case -1:
				listener.onFailture(203, "网络错误，请稍后重试");
				break;
			default:
				listener.onFailture(203, "支付失败，请稍后重试");
			}
		}
	}
