/*
 * Receives the Huawei account's user info. When the map contains userName, it posts app id, device
 * id, ad key and the accesstoken value to the verify endpoint and leaves the result to
 * HuaweiLoginHandler. Otherwise it clears the adapter's busy flag and reports failure 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.huawei.hwid.openapi.out.IHwIDCallBack;

import java.util.HashMap;

/**
 * 登录回调类
 * 
 */
class HuaweiUserInfoCallback implements IHwIDCallBack {
	private final Context context;
	private final ResultListener listener;

	HuaweiUserInfoCallback(final HuaweiSdkAdapter owner, final ResultListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onUserInfo(HashMap hashmap) {
		if (hashmap != null && hashmap.containsKey("userName")) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("app_id",SdkUtils.getAppId(context));
			requestParams.put("device_id",SdkUtils.getDeviceId(context));
			requestParams.put("ad_key",SdkUtils.getAdKey(context));
			// String.valueOf turns a missing accesstoken into the text "null" instead of throwing.
			requestParams.put("access_token", String.valueOf(hashmap.get("accesstoken")));
			FGwan.sendLog("调用登录接口:提交登录信息");
			String url = "https://api.gamesdk.example:9000/sdk/user/verify.php";
			HttpClient.request(url, requestParams, new HuaweiLoginHandler(this,listener,context));
		} else {
			HuaweiSdkAdapter.busy = false;
			listener.onFailture(203, "登录失败，请稍后重试");
		}
	}
}
