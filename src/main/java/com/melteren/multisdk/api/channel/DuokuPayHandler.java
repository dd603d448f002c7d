/*
 * Handles the order-creation reply for DuokuSdk and launches the payment; every message first
 * clears the static DuokuSdk.busy. On a what 1 reply with state 1, the data becomes a PayBean.
 * Type 0 opens DKPaycenterActivity through DkPlatform, with the amount, rate, order id,
 * description and currency name as string extras. Other types pay through _5Gwan with the product
 * name and server id held here. State 0, network errors, exceptions and other what values report
 * onFailture with 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 支付处理类
 * 
 */
class DuokuPayHandler extends Handler {

	private final ResultListener listener;
	private final Context context;
	private final String productName;
	private final String sid;

	DuokuPayHandler(DuokuSdk owner, ResultListener listener, Context context, String productName,
			String sid) {
		super();
		this.listener = listener;
		this.context = context;
		this.productName = productName;
		this.sid = sid;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Cleared before branching, so a failed or unparsed reply still leaves it false.
		DuokuSdk.busy = false;
		if (msg.obj != null) {
			FGwan.sendLog("调用支付接口:从Kestrel得到信息:" + msg.obj.toString());
		}
		switch (msg.what) {

		case 1: // 服务器返回
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");
				if (state == 1) {
					String dataString = json.getString("data");
					PayBean payBean = new Gson().fromJson(dataString, PayBean.class);
					if(payBean.getType() == 0) { 
						Bundle bundle = new Bundle();
						bundle.putInt("function_code", 2001); // 支付功能码
						// Numbers become strings by concatenation, e.g. money 6 is sent as "6".
						bundle.putString("cp_amount", payBean.getMoney() + ""); // 支付金额
						bundle.putString("cp_exchange_ratio", payBean.getRate() + ""); // 给出充值比率
						bundle.putString("cp_order_id", payBean.getChange_id()); // 订单号
						bundle.putString("cp_pay_desc", payBean.getProductDescription()); // 商品描述
						bundle.putString("cp_gamebi_name", payBean.getProductName()); // 自定义充值代币名称
						Intent intent = new Intent(context, DKPaycenterActivity.class);
						intent.putExtras(bundle);
						// context both builds and launches the Intent; BaiduPayCallback receives
						// this handler and the listener.
						DkPlatform.invokeActivity(context, intent, new BaiduPayCallback(this,listener));
					} else {
						_5Gwan melteRen = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
						// Any non-zero type uses _5Gwan with the app id and key saved by SdkUtils.
						melteRen.pay(payBean.getMoney(), productName, sid, new PayResultListener(this,listener));
					}	
					return;
				} else if (state == 0) {
					listener.onFailture(203, json.getString("message"));
				}
			} catch (Exception e) {
				listener.onFailture(203, "支付失败，请稍后重试");
			}
			return;
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			return;
		default:
			listener.onFailture(203, "支付失败，请稍后重试");
			return;
		}
	}
}
