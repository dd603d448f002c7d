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
	public void dispatchMessage(Message paramMessage) {
		super.dispatchMessage(paramMessage);
		this.owner.channel.loginInProgress = false;
		if (paramMessage.obj!=null) {
			FGwan.sendLog("调用登录接口:从Zephyr得到信息:"+CryptoUtils.encode(paramMessage.obj.toString()));
		}
		switch (paramMessage.what) {
		default:
			this.owner.channel.listener.onFailture(203, "登录失败，请稍后重试");
			break;
		case -1:
			this.owner.channel.listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject localJSONObject = new JSONObject(
						paramMessage.obj.toString());
				int n = localJSONObject.getInt("state");
				if (n == 1) {
					JSONObject localJSONObject2 = localJSONObject
							.getJSONObject("data");
					String token2 = localJSONObject2.getString("refresh_token");
					this.owner.channel.saveToken(this.owner.channel.context,
							token2);

					QihooChannel.qihooUserId =
							(localJSONObject2.isNull("qihooUserId") ? "" :
									localJSONObject2.getString("qihooUserId"));

					QihooChannel.accessToken =
							(localJSONObject2.isNull("accessToken") ? "" :
									localJSONObject2.getString("accessToken"));

					String token = localJSONObject2.getString("token");
					SdkUtils.saveToken(this.owner.channel.context, token);

					String userid = localJSONObject2.getString("userid");
					String username = localJSONObject2.getString("username");
					SdkUtils.saveUserName(this.owner.channel.context, username);
					String passCode = localJSONObject2.getString("pass_code");
					passCode=CryptoUtils.encode(passCode);
					SdkUtils.savePassCode(this.owner.channel.context, passCode);
					Bundle localBundle = new Bundle();
					localBundle.putString("token", token);
					localBundle.putString("userid", userid);
					localBundle.putString("username", username);
					this.owner.channel.listener.onSuccess(localBundle);
				} else if (n == 0) {
					this.owner.channel.listener.onFailture(203,
							localJSONObject.getString("message"));
				}
			} catch (Exception localException) {
				this.owner.channel.listener.onFailture(203, "登录失败，请稍后重试");
			}
			break;
		}
	}
}
