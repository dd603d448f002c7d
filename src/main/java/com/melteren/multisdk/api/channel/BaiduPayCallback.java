/*
 * Translates the Duoku SDK's payment JSON into ResultListener calls. state_code 0 gives onSuccess
 * with an empty Bundle, and -1 gives onFailture 203 with the SDK's message. Any exception,
 * including a missing message field, gives onFailture 203 with a generic text.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.duoku.platform.IDKSDKCallBack;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;

import org.json.JSONObject;

/**
 * 充值回调类
 * 
 */
class BaiduPayCallback extends IDKSDKCallBack {
	private final ResultListener listener;

	BaiduPayCallback(DuokuPayHandler owner, ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(String response) {
		try {
			FGwan.sendLog("多酷充值信息："+response);
			JSONObject json = new JSONObject(response);
			int state_code = json.getInt("state_code");
			// message is read before the branch, so a response without it fails even when
			// state_code is 0.
			String message = json.getString("message");
			if (state_code == 0) {
				FGwan.sendLog("用户完成充值，返回成功回调");	
				listener.onSuccess(new Bundle());
			} else if (state_code == -1) { // 用户取消或者未充值成功
				listener.onFailture(203, message);
				FGwan.sendLog("用户取消充值:"+message);	
			}
		} catch (Exception e) {
			FGwan.sendLog("用户充值异常:"+e.getMessage());
			listener.onFailture(203, "支付失败，请稍后重试");
			e.printStackTrace();
		}
	}
}
