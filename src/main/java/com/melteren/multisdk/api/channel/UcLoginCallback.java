/*
 * Handles the UC login result. On code 0 it schedules a UI task, then sends app id, device id, ad
 * key and the UC session id to the server's verify endpoint. A UcLoginVerifyHandler built on this
 * callback gets the reply. Any other code clears busy and reports 201 to the sdk's loginListener.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.SdkUtils;

class UcLoginCallback implements UCCallbackListener<String> {
	final UcSdk sdk;

	UcLoginCallback(UcSdk sdk) {
		this.sdk = sdk;
	}

	public void onLoginResult(int code, String msg) {
		if (code == 0) {
			// sdk.context is cast to Activity; the task is queued with runOnUiThread while the
			// request below is sent.
			this.sdk.postOnUiThread((Activity) this.sdk.context);
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(this.sdk.context));
			params.put("device_id", SdkUtils.getDeviceId(this.sdk.context));
			params.put("ad_key", SdkUtils.getAdKey(this.sdk.context));
			params.put("sid", UCGameSDK.defaultSDK().getSid());
			FGwan.sendLog("调用登录接口:提交登录信息到GameHub");
			HttpClient.request("https://api.gamehub.example:9000/sdk/user/verify.php",
					params, new UcLoginVerifyHandler(this));
		} else {
			// Clearing busy lets the next login or pay through; the success path leaves it set
			// here.
			this.sdk.busy = false;
			this.sdk.loginListener.onFailture(201, "登录失败，请稍后重试");
		}
	}

	@Override
	public void callback(int code, String msg) {
		onLoginResult(code, msg);
	}
}
