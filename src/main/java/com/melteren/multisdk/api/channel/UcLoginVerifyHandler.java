/*
 * Handles the login-verification reply for loginCallback.sdk. sdk.busy is cleared first. A what=1
 * JSON reply with state 1 then has its token, user name and encoded pass code stored, and a
 * token/userid/username Bundle goes to sdk.loginListener. Network errors, server messages and
 * parse errors are reported with code 203 and also logged.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class UcLoginVerifyHandler extends Handler {
	
	 final UcLoginCallback loginCallback;

	 UcLoginVerifyHandler(UcLoginCallback loginCallback){
		 this.loginCallback  = loginCallback;
	 }

	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Reset before branching, so it is false after every outcome.
		loginCallback.sdk.busy = false;
		// The default label is written first but still matches only values other than 1 and -1.
		// case -1 comes last, so it needs no break.
		switch (msg.what) {
		default:
			this.loginCallback.sdk.loginListener.onFailture(203, "登录失败，请稍后重试");
			break;
		case 1:
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");
				if (state == 1) {
					JSONObject data = json.getJSONObject("data");
					String token = data.getString("token");
					SdkUtils.saveToken(this.loginCallback.sdk.context, token);
					String userId = data.getString("userid");
					String userName = data.getString("username");
					SdkUtils.saveUserName(this.loginCallback.sdk.context, userName);
					String passcode = data.getString("pass_code");
					SdkUtils.savePassCode(this.loginCallback.sdk.context,
							CryptoUtils.encode(passcode));
					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					bundle.putString("userid", userId);
					bundle.putString("username", userName);
					// Only the user id and name are logged, not the token or pass code.
					FGwan.sendLog("调用登录接口:与GameHub交互成功，返回onSuccess信息:userid="
							+ userId + ", username=" + userName);
					this.loginCallback.sdk.loginListener
							.onSuccess(bundle);
				} else if (state == 0) {
					this.loginCallback.sdk.loginListener.onFailture(203, json.getString("message"));
					FGwan.sendLog("登录回调监听：GameHub服务器返回错误信息："+json.getString("message"));
				}
			} catch (Exception e) {
				this.loginCallback.sdk.loginListener.onFailture(203, "登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：处理GameHub交互得到信息出现异常："+e.getMessage());
			}
			break;
		case -1:
			this.loginCallback.sdk.loginListener.onFailture(203, "网络错误，请稍后重试");
			FGwan.sendLog("登录回调监听：跟GameHub服务器交互网络错误");
		}
	}
}
