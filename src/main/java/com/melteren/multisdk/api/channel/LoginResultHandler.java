/*
 * Handles the server's reply to a login request. It clears the owner's processing flag, logs the
 * reply, then reports to the listener. A what of 1 carries a JSON reply. On state 1 it saves the
 * token, user name and pass code through SdkUtils and returns token, userid and username in a
 * Bundle. State 0 returns the server's message. A what of -1 is a network error, and any other
 * what is a generic failure; every failure uses code 203.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;
import com.nearme.gamecenter.open.api.GameCenterSDK;

import org.json.JSONObject;

class LoginResultHandler extends Handler {

	final LoginUserInfoCallback sdk;
	private final ResultListener listener;
	private final Activity activity;

	LoginResultHandler(LoginUserInfoCallback sdk,
			ResultListener listener, Activity activity) {
		this.sdk = sdk;
		this.listener = listener;
		this.activity = activity;
	}

	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Cleared before any parsing so it is reset on every path below, including one that
		// throws.
		this.sdk.owner.processing = false;
		if (msg.obj != null)
			FGwan.sendLog("调用登录接口:从GameHub得到信息:"
					+ CryptoUtils.encode(msg.obj.toString()));
		switch (msg.what) {
		default:
			this.listener.onFailture(203, "登录失败，请稍后重试");
			break;
		case 1:
			try {
				JSONObject jsonObject = new JSONObject(
						msg.obj.toString());
				int state = jsonObject.getInt("state");
				if (state == 1) {
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");
					String token = jsonObject2.getString("token");
					SdkUtils.saveToken(activity, token);
					String userId = jsonObject2.getString("userid");
					String userName = jsonObject2.getString("username");
					SdkUtils.saveUserName(activity, userName);
					String passcode = jsonObject2.getString("pass_code");
					// The pass code is saved only in its CryptoUtils.encode form and is not put
					// into the Bundle.
					SdkUtils.savePassCode(activity,
							CryptoUtils.encode(passcode));
					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					bundle.putString("userid", userId);
					bundle.putString("username", userName);
					GameCenterSDK.getInstance().doShowSprite(null, activity);
					FGwan.sendLog("调用登录接口:与GameHub交互成功，返回onSuccess信息:"
							+ CryptoUtils.encode(bundle.toString()));
					this.listener.onSuccess(bundle);
				} else if (state == 0) {
					this.listener.onFailture(203, jsonObject.getString("message"));
					FGwan.sendLog("登录回调监听：GameHub服务器返回错误信息：" + jsonObject.getString("message"));
				}
			} catch (Exception e) {
				this.listener.onFailture(203, "登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：处理GameHub交互得到信息出现异常：" + e.getMessage());
			}
			break;
		case -1:
			this.listener.onFailture(203, "网络错误，请稍后重试");
			FGwan.sendLog("登录回调监听：跟GameHub服务器交互网络错误");
		}
	}
}
