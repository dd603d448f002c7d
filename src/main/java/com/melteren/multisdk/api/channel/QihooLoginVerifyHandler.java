/*
 * Processes the server's login-verification reply for the channel reached through owner.channel.
 * inProgress is cleared first. A what=1 JSON body with state 1 then has its tokens, user name and
 * pass code stored, and a token/userid/username Bundle goes to the channel listener's onSuccess.
 * Every failure uses code 203.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class QihooLoginVerifyHandler extends Handler
{
	final LoginCallback owner;

	QihooLoginVerifyHandler(LoginCallback loginCallback) {
		this.owner = loginCallback;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Cleared before any branch, so the flag is reset on success, failure and exception alike.
		this.owner.channel.inProgress = false;
		if (msg.obj!=null) {
			// The reply is logged only in its CryptoUtils.encode form, not as plain text.
			FGwan.sendLog("调用登录接口:从Zephyr得到信息:"+CryptoUtils.encode(msg.obj.toString()));
		}
		switch (msg.what) {
		default:
			this.owner.channel.listener.onFailture(203, "登录失败，请稍后重试");
			break;
		case -1:
			this.owner.channel.listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject json = new JSONObject(
						msg.obj.toString());
				int n = json.getInt("state");
				if (n == 1) {
					JSONObject data = json
							.getJSONObject("data");
					String refreshToken = data.getString("refresh_token");
					this.owner.channel.saveToken(this.owner.channel.context,
							refreshToken);

					// A missing or null qihooUserId or accessToken becomes an empty string in
					// these static fields instead of throwing.
					QihooChannel.qihooUserId =
							(data.isNull("qihooUserId") ? "" :
									data.getString("qihooUserId"));

					QihooChannel.accessToken =
							(data.isNull("accessToken") ? "" :
									data.getString("accessToken"));

					String token = data.getString("token");
					SdkUtils.saveToken(this.owner.channel.context, token);

					String userid = data.getString("userid");
					String username = data.getString("username");
					SdkUtils.saveUserName(this.owner.channel.context, username);
					String passCode = data.getString("pass_code");
					// The pass code is stored in its CryptoUtils.encode form, which
					// CryptoUtils.decode reverses.
					passCode=CryptoUtils.encode(passCode);
					SdkUtils.savePassCode(this.owner.channel.context, passCode);
					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					bundle.putString("userid", userid);
					bundle.putString("username", username);
					this.owner.channel.listener.onSuccess(bundle);
				} else if (n == 0) {
					this.owner.channel.listener.onFailture(203,
							json.getString("message"));
				}
			} catch (Exception e) {
				this.owner.channel.listener.onFailture(203, "登录失败，请稍后重试");
			}
			break;
		}
	}
}
