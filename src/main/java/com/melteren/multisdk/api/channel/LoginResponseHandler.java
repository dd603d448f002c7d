/*
 * Turns the verification server's reply to a login request into the game's result. A message whose
 * what is 1 carries a JSON body. With state 1, the token, user name and encoded pass code are
 * saved through SdkUtils, and token, userid and username are returned in a bundle. With state 0,
 * the server's message is passed on. A network error (-1), any other what value or a parse
 * exception ends in failure code 203.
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

class LoginResponseHandler extends Handler {
	final MultiSdkImpl sdk;
	private final ResultListener callback;

	LoginResponseHandler(MultiSdkImpl sdk, ResultListener callback) {
		this.sdk = sdk;
		this.callback = callback;
	}

	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Cleared on every reply before parsing, so login and pay accept new calls even if the
		// steps below throw.
		sdk.busy = false;
		if (msg.obj != null) {
			FGwan.sendLog("调用登录接口:从GameHub得到信息:" + CryptoUtils.encode(msg.obj.toString()));
		}

		switch (msg.what) {
		case 1: {
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				int state = json.getInt("state");
				if (state == 1) {
					JSONObject data = json.getJSONObject("data");
					Bundle bundle = new Bundle();
					String token = data.getString("token");
					SdkUtils.saveToken(sdk.context, token);
					String userid = data.getString("userid");
					final String username = data.getString("username");
					SdkUtils.saveUserName(sdk.context, username);
					String pass_code = data.getString("pass_code");
					// Only the encoded pass code is stored, and it is not put in the result
					// bundle.
					String neww = CryptoUtils.encode(pass_code);
					SdkUtils.savePassCode(sdk.context, neww);
					bundle.putString("token", token);
					bundle.putString("userid", userid);
					bundle.putString("username", username);
					FGwan.sendLog("调用登录接口:与GameHub交互成功，返回onSuccess信息:"
							+ CryptoUtils.encode(bundle.toString()));
					callback.onSuccess(bundle);

				} else if (state == 0) {
					callback.onFailture(203, json.getString("message"));
					FGwan.sendLog("登录回调监听：GameHub服务器返回错误信息："
							+ json.getString("message"));
				}
			} catch (Exception e) {
				callback.onFailture(203, "登录失败，请稍后重试");
				FGwan.sendLog("登录回调监听：处理GameHub交互得到信息出现异常："
						+ e.getMessage());

			}
		}
			break;
		case -1:
			callback.onFailture(203, "网络错误，请稍后重试");
			FGwan.sendLog("登录回调监听：跟GameHub服务器交互网络错误");
			break;
		default:
			callback.onFailture(203, "登录失败，请稍后重试");
		}
	}
}
