/*
 * Handles the reply to the vivo order-creation request and starts the payment. A code 1 reply with
 * state 1 yields a PayBean. Type 0 starts VivoActivity with the payment fields in a Bundle; any
 * other type pays through _5Gwan and forwards its result. Network errors, state 0 replies, parse
 * failures and unknown codes reach the listener with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.VivoActivity;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class VivoPayHandler extends Handler{
	private final Context context;
	private final ResultListener listener;
	private final String payObject;
	private final String sid;
	
	/**
	 * The sdk argument is not kept; busy is reached statically through VivoSdk.
	 */
	VivoPayHandler(VivoSdk sdk, ResultListener listener, Context ctx, String payObject, String sid){
		this.context = ctx;
		this.listener = listener;
		this.payObject = payObject;
		this.sid = sid;
	}
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		
		VivoSdk.busy = false;
		
		// A null msg.obj is logged as an empty string here, but in case 1 it throws and becomes a
		// generic failure.
		FGwan.sendLog("提交到Acme得到数据：" + (msg.obj==null?"":msg.obj.toString()));
		
		switch(msg.what){
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject result = new JSONObject(msg.obj.toString());
				int state = result.getInt("state");
				if(state == 1){
					//调用vivo的支付
					String jsonPayBean = result.getString("data");
					
					PayBean payBean = new Gson().fromJson(jsonPayBean, PayBean.class);
					
					// Type 0 keeps the payment inside the vivo flow; other types go to _5Gwan with
					// the original payObject and sid.
					boolean isVivoPay = payBean.getType()==0;
					
					if(isVivoPay){
						Bundle bundle = new Bundle();
						
						// Bundle values are all strings, so the money value is converted by string
						// concatenation.
						bundle.putString("money", payBean.getMoney()+"");
						bundle.putString("signature", payBean.getSignature());
						bundle.putString("productName", payBean.getProductName());
						bundle.putString("productDescription", payBean.getProductDescription());
						bundle.putString("transNo", payBean.getTransNo());
						
						Intent intent = new Intent(context, VivoActivity.class);
			            // Type 1 here, versus type 0 in VivoSdk.login, distinguishes the two ways
			            // VivoActivity is started.
			            intent.putExtra("type", 1);
			            intent.putExtra("bundle", bundle);
			            context.startActivity(intent);
					} else {
						_5Gwan wan = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
						
						wan.pay(payBean.getMoney(), this.payObject, this.sid, new VivoPayForwarder(listener));
					}
					
				} else if(state == 0){
					// State 0 forwards the server's message; other state values notify nobody.
					listener.onFailture(203, result.getString("message"));
				}
			} catch(Exception e){
				listener.onFailture(203, "支付失败，请稍后重试");
			}
			break;
		default:
			listener.onFailture(203, "支付失败，请稍后重试");
		}
	}
}
