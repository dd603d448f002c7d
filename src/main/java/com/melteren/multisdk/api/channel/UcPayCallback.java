/*
 * Translates the UC SDK pay result into the ResultListener. Success is reported only for code 0
 * with a non-null OrderInfo. Not-initialized, a missing order and cancel each report failure code
 * 203 with a message; other codes report nothing.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.info.OrderInfo;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;

class UcPayCallback implements UCCallbackListener<OrderInfo> {
	private final ResultListener listener;
	
	UcPayCallback(ResultListener listener){
		this.listener = listener;
	}
	
	@Override
	public void callback(int resultCode, OrderInfo data) {
        handleResult(resultCode, data);  
	}
	
	/**
	 * The three checks are separate ifs, but the codes are distinct, so at most one branch runs
	 * per call.
	 */
	public void handleResult(int resultCode, OrderInfo orderInfo){
		
		// -10: SDK not initialized
		if (resultCode == -10) {  
			FGwan.sendLog("UC支付:没有初始化");
			listener.onFailture(203, "充值失败，没有初始化，请重新登录再支付");
        }  
		
		// 0: payment finished
        if (resultCode == 0) {  
            // A code 0 without order info is still treated as a failed payment.
            if (null != orderInfo) {  
                listener.onSuccess(new Bundle());
            } else {  
            	listener.onFailture(203, "充值失败，请稍后重试");
            }  
        }
        
        // -500: user left the payment
        if (resultCode == -500) {  
        	listener.onFailture(203, "取消充值");
        }
	}
}
