/*
 * Completes a login by interpreting the verification reply for the listener of a
 * DownjoyLoginCallback. It clears the SDK busy flag reached through owner.owner and logs the raw
 * reply after passing it through CryptoUtils.encode. On state 1 it saves the token, the user name
 * and the encoded pass code, then returns the token, user id and user name in a Bundle. State 0,
 * network errors (-1), parse failures and other what values end in onFailture with 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class DownjoyLoginVerifyHandler extends Handler {

	private final ResultListener listener;
	private final Context context;
	final DownjoyLoginCallback owner;

	DownjoyLoginVerifyHandler(DownjoyLoginCallback outer, ResultListener listener, Context context) {
		this.owner = outer;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// The flag lives on the login callback's owner, so this handler depends on the callback
		// keeping that reference; it is cleared before any outcome is reported.
		owner.owner.busy = false;
		if (msg.obj != null) {
			FGwan.sendLog("调用登录接口:从Acme得到信息:" + CryptoUtils.encode(msg.obj.toString()));
		}
		switch (msg.what) {
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			FGwan.sendLog("登录回调监听：跟Acme服务器交互网络错误");
			break;
		case 1:
			try {
				// If obj is null here, the NullPointerException is caught and reported as the
				// generic failure.
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");

				if (state == 1) {
					// data数据
					JSONObject data = json.getJSONObject("data");
					String token = data.getString("token");
					SdkUtils.saveToken(context, token);
					String userId = data.getString("userid");
					String userName = data.getString("username");
					SdkUtils.saveUserName(context, userName);
					String passcode = data.getString("pass_code");
					SdkUtils.savePassCode(context, CryptoUtils.encode(passcode));

					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					bundle.putString("userid", userId);
					bundle.putString("username", userName);

					FGwan.sendLog("调用登录接口:与Acme交互成功，返回onSuccess信息:"
							+ CryptoUtils.encode(bundle.toString()));
					// onSuccess is called inside the try, so an exception it throws also leads to
					// onFailture from the catch.
					listener.onSuccess(bundle);
				} else if (state == 0) {
					listener.onFailture(203, json.getString("message"));
					FGwan.sendLog("登录回调监听：Acme服务器返回错误信息：" + json.getString("message"));
				}

			} catch (Exception e) {
				listener.onFailture(203, "登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：处理Acme交互得到信息出现异常：" + e.getMessage());
			}
			break;

		default:
			listener.onFailture(203, "登录失败，请稍后重试");
			break;
		}
	}
}
