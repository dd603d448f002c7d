/*
 * Maps a login verification reply to callbacks on the listener given at construction, after
 * clearing the static DuokuSdk.busy flag. For a what 1 reply with state 1, it saves the token, the
 * user name and the encoded pass code into DuokuSdk.appContext through SdkUtils. It then passes
 * the token, user id and user name to onSuccess. State 0 yields the server message, and network
 * errors, parse errors and unexpected what values yield fixed messages, all with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

/**
 * 登录处理类
 * 
 */
class DuokuLoginHandler extends Handler {

	private final ResultListener listener;

	DuokuLoginHandler(ResultListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Static flag shared by every DuokuSdk caller, cleared before any outcome is reported.
		DuokuSdk.busy = false;
		if (msg.obj != null) {
			FGwan.sendLog("调用登录接口:从Kestrel得到信息");
		}
		switch (msg.what) {
		case 1: // 服务器返回
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");
				if (state == 1) {
					JSONObject jsonData = json.getJSONObject("data");
					String token = jsonData.getString("token");
					// Uses the static DuokuSdk.appContext because this handler keeps no context of
					// its own, so that field must be set before a reply arrives.
					SdkUtils.saveToken(DuokuSdk.appContext, token);
					String userid = jsonData.getString("userid");
					String username = jsonData.getString("username");
					SdkUtils.saveUserName(DuokuSdk.appContext, username);
					String pass_code = jsonData.getString("pass_code");
					SdkUtils.savePassCode(DuokuSdk.appContext, CryptoUtils.encode(pass_code));
					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					bundle.putString("userid", userid);
					bundle.putString("username", username);
					FGwan.sendLog("调用登录接口:与Kestrel交互成功，返回onSuccess信息:userid=" + userid
							+ ", username=" + username);
					listener.onSuccess(bundle);
					return;
				} else if (state == 0) {
					listener.onFailture(203, json.getString("message"));
					FGwan.sendLog("登录回调监听：Kestrel服务器返回错误信息："+json.getString("message"));
				}
			} catch (Exception e) {
				listener.onFailture(203, "登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：处理Kestrel交互得到信息出现异常："+e.getMessage());
			}
			return;
			// 网络错误
		case -1:
			listener.onFailture(203, "网络错误，请稍后重试");
			FGwan.sendLog("登录回调监听：跟Kestrel服务器交互网络错误");
			return;
			// 其他错误
		default:
			listener.onFailture(203, "登录失败，请稍后重试");
			return;
		}
	}
}
