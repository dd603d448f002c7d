/*
 * Handles the login-verification reply delivered on a Handler. It clears the adapter's static busy
 * flag, logs the reply in encoded form, and turns the server's JSON into either a success Bundle
 * or a failure on the ResultListener. On a state-1 reply it also stores the token, username and an
 * encoded pass code through SdkUtils before it reports success.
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

/**
 * 华为登录验证结果处理类
 */
class HuaweiLoginHandler extends Handler {
	private final ResultListener listener;
	private final Context context;

	HuaweiLoginHandler(HuaweiUserInfoCallback owner, ResultListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// super.dispatchMessage runs any posted callback or handleMessage first; the reply is
		// processed afterwards for every message.
		super.dispatchMessage(msg);
		HuaweiSdkAdapter.busy = false;
		if (msg.obj != null) {
			FGwan.sendLog("调用登录接口:得到信息:" + CryptoUtils.encode(msg.obj.toString()));
		}
		switch (msg.what) {
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				// A null obj or malformed JSON throws here, and the catch reports it as the
				// generic login failure with code 203.
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");
				if (state == 1) {
					JSONObject data = json.getJSONObject("data");
					String token = data.getString("token");
					SdkUtils.saveToken(context, token);
					String userid = data.getString("userid");
					String username = data.getString("username");
					SdkUtils.saveUserName(context, username);
					// The pass code is stored after CryptoUtils.encode, not in the form the server
					// sent it.
					SdkUtils.savePassCode(context, CryptoUtils.encode(data.getString("pass_code")));
					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					bundle.putString("userid", userid);
					bundle.putString("username", username);
					listener.onSuccess(bundle);
				} else if (state == 0) {
					listener.onFailture(203, json.getString("message"));
				}
			} catch (Exception e) {
				listener.onFailture(203, "登录失败，请稍后重试");
			}
			break;
		default:
			listener.onFailture(203, "登录失败，请稍后重试");
			break;
		}
	}
}
