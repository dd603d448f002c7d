/*
 * Handles the SDK's login result string for a QihooChannel. When the result is null, it clears
 * inProgress and reports -1. When no auth code can be parsed, it clears inProgress and reports
 * 203. Otherwise it posts the app id, device id, ad key and auth code to the server's verify
 * endpoint, and QihooLoginVerifyHandler handles the reply.
 */
package com.melteren.multisdk.api.channel;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.util.CryptoUtils;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

class LoginCallback implements IDispatcherCallback
{

	final QihooChannel channel;

	LoginCallback(QihooChannel qihooChannel) {
		this.channel = qihooChannel;
	}

	public void onFinished(String retString) {
		if (retString == null) {
			channel.inProgress = false;
			if (channel.listener != null)
				channel.listener.onFailture(-1, "Cancel login");
			return;
		}
		String authCode = channel.parseAuthCode(retString);
		// parseAuthCode returns an empty string on every failure path, so the empty check is the
		// one that usually triggers.
		if ((authCode == null) || ("".equals(authCode))) {
			channel.inProgress = false;
			channel.listener.onFailture(203, "登录失败，请稍后再试");
			return;
		}
		// On this path inProgress is still set when the method returns.
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(channel.context));
		params.put("device_id", SdkUtils.getDeviceId(channel.context));
		params.put("ad_key", SdkUtils.getAdKey(channel.context));
		params.put("code", authCode);

		new CryptoUtils();
		// The logged payload is params.toString() passed through CryptoUtils.encode.
		FGwan.sendLog("调用登录接口:提交登录信息到Zephyr:"+CryptoUtils.encode(params.toString()));
		HttpClient.request("https://app.sdkserver.example:9000/sdk/user/verify.php", params, new QihooLoginVerifyHandler(this));
	}
}
