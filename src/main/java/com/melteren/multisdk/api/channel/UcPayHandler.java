/*
 * Handles the reply to a UC order-creation request and starts the actual payment. On message code
 * 1 the JSON body's state chooses between UC's own payment, the _5Gwan payment and the server's
 * error message. Every failure reaches the listener with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class UcPayHandler extends Handler{
	private final UcSdk sdk;
	private final ResultListener listener;
	private final Context context;
	private final String sid;
	private final String payObject;
	
	UcPayHandler(UcSdk sdk, ResultListener listener, Context context, String payObject, String sid){
		this.sdk = sdk;
		this.listener = listener;
		this.context = context;
		this.payObject = payObject;
		this.sid = sid;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		
		// Cleared before any branch, so a network error, an error reply or a parse exception does
		// not leave the sdk marked busy.
		sdk.busy = false;
		
		if(msg.obj != null){
			FGwan.sendLog("支付得到参数：" + msg.obj.toString());
		}
		
		// -1 is reported as a network error, 1 carries the server reply text in msg.obj, and any
		// other code is a generic payment failure.
		switch(msg.what){
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject result = new JSONObject(msg.obj.toString());
				int state = result.getInt("state");
				if(state == 1){
					//调用UC的支付
					String jsonPayBean = result.getString("data");
					
					PayBean payBean = new Gson().fromJson(jsonPayBean, PayBean.class);
					// Type 0 selects UC's payment; any other type pays through _5Gwan using the
					// original payObject and sid.
					boolean isUcPay = payBean.getType()==0;
					
					if(isUcPay){
	                    PaymentInfo paymentInfo = new PaymentInfo();  
	                    paymentInfo.setCustomInfo(payBean.getChange_id());  
	                    // serverId arrives as text; a non-numeric value throws
	                    // NumberFormatException, which the outer catch turns into a generic
	                    // failure.
	                    paymentInfo.setServerId(Integer.parseInt(payBean.getServerId()));  
	                    paymentInfo.setAmount(payBean.getMoney());
	                    try {  
	                    	FGwan.sendLog("启动UC支付");
	                        UCGameSDK.defaultSDK().pay(context, paymentInfo, new UcPayCallback(listener));  
	                    } catch (UCCallbackListenerNullException e) {  
	                    	listener.onFailture(203, "充值失败");
	                    	FGwan.sendLog("UC支付异常：" + e.getMessage());
	                    } 
					} else {
						_5Gwan wan = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
						
						wan.pay(payBean.getMoney(), this.payObject, this.sid, new UcPayForwarder(listener));
					}
					
				} else if(state == 0){
					// State 0 forwards the server's message; any state other than 0 or 1 notifies
					// nobody.
					listener.onFailture(203, result.getString("message"));
				}
			} catch(Exception e){
				// Malformed JSON, a missing key, a null msg.obj or a null PayBean all end here.
				listener.onFailture(203, "支付失败，请稍后重试");
			}
			break;
		default:
			listener.onFailture(203, "支付失败，请稍后重试");
		}
	}
}
