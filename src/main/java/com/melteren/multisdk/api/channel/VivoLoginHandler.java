/*
 * Handles the server reply to the vivo login verification sent by VivoSdk.verifyLogin, working
 * only through VivoSdk's static fields. On a successful state it stores the token, the username
 * and an encoded pass code through SdkUtils. It then passes token, userid and username to the
 * login listener in a Bundle. Every failure is reported with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class VivoLoginHandler extends Handler{
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		
		// Cleared first, so any outcome, including an exception below, lets VivoSdk.login start
		// another attempt.
		VivoSdk.busy = false;
		if(msg.obj != null){
			FGwan.sendLog("调用登录接口:从Acme得到信息:" + CryptoUtils.encode(msg.obj.toString()));
		}
		
		switch(msg.what){
		case -1:
			VivoSdk.loginListener.onFailture(203, "网络错误，请稍后重试");
			FGwan.sendLog("登录回调监听：跟Acme服务器交互网络错误");
			break;
		case 1:
			try{
				JSONObject jObject = new JSONObject(msg.obj.toString());
				int state = jObject.getInt("state");
				if(state==1){
					JSONObject jChild = jObject.getJSONObject("data");
					Bundle bundle = new Bundle();
					
					String token = jChild.getString("token");
					SdkUtils.saveToken(VivoSdk.context, token);
					
					// userid goes into the Bundle but, unlike token and username, is not saved.
					String userid = jChild.getString("userid");
					
					String username = jChild.getString("username");
					SdkUtils.saveUserName(VivoSdk.context, username);
					
					String pass_code = jChild.getString("pass_code");
					// pass_code is saved only in encoded form and never put in the Bundle.
					SdkUtils.savePassCode(VivoSdk.context, CryptoUtils.encode(pass_code));
					
					bundle.putString("token", token);
					bundle.putString("userid", userid);
					bundle.putString("username", username);

					FGwan.sendLog("调用登录接口:与Acme交互成功，返回onSuccess信息:" + CryptoUtils.encode(bundle.toString()));
					
					VivoSdk.loginListener.onSuccess(bundle);
					
				} else if(state==0){
					// State 0 forwards the server's message; state values other than 0 and 1
					// notify nobody.
					VivoSdk.loginListener.onFailture(203, jObject.getString("message"));
					FGwan.sendLog("登录回调监听：Acme服务器返回错误信息："+jObject.getString("message"));
				}
			} catch(Exception ex){
				// Malformed JSON, a missing key or a null msg.obj all land here.
				VivoSdk.loginListener.onFailture(203, "登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：处理Acme交互得到信息出现异常："+ex.getMessage());
			}
			break;
		default:
			VivoSdk.loginListener.onFailture(203, "登录失败，请稍后重试");
		}
	}
}
