/*
 * Turns the server's login-verification answer into the result for WdjActivity's listener, after
 * first saving the token, the user name and the encoded pass code.
 */
package com.melteren.multisdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

/**
 * 豌豆荚 登录验证结果
 */
class VerifyTokenListener extends Handler {
	final WdjActivity activity;

	VerifyTokenListener(WdjActivity activity) {
		this.activity = activity;
	}
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if (msg.obj != null) {
			// The raw answer is logged only in encoded form.
			FGwan.sendLog("调用登录接口:从SdkHub得到信息:" + CryptoUtils.encode(msg.obj.toString()));
		}
		switch (msg.what) {
		// -1 is a network error, 1 is an answer to parse, and any other value fails as a login
		// error.
		case -1:
			activity.listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject jObject = new JSONObject(msg.obj.toString());
				if (jObject.getInt("state") == 1) {
					JSONObject jChild = jObject.getJSONObject("data");
					// Saved before the listener runs, so payments made from its callback already
					// see the new token.
					SdkUtils.saveToken(activity, jChild.getString("token"));
					SdkUtils.saveUserName(activity, jChild.getString("username"));
					SdkUtils.savePassCode(activity, CryptoUtils.encode(jChild.getString("pass_code")));
					Bundle bundle = new Bundle();
					bundle.putString("token", jChild.getString("token"));
					bundle.putString("userid", jChild.getString("userid"));
					bundle.putString("username", jChild.getString("username"));
					activity.listener.onSuccess(bundle);
				} else {
					activity.listener.onFailture(203, jObject.getString("message"));
				}
			} catch (Exception e) {
				FGwan.sendLog("处理登录信息异常" + e.getMessage());
				activity.listener.onFailture(203, "登录失败，请稍后重试");
			}
			break;
		default:
			activity.listener.onFailture(203, "登录失败，请稍后重试");
		}
	}
}
