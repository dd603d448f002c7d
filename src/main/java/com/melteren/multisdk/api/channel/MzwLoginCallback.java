/*
 * Receives the channel login result. On code 1 it sends the app id, device id, ad key and returned
 * token to the backend verify endpoint and leaves the reply to MzwVerifyHandler. Any other code
 * clears channel.processing and reports a status-203 login failure to channel.listener.
 */
package com.melteren.multisdk.api.channel;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;
import com.muzhiwan.sdk.login.MzwApiCallback;

class MzwLoginCallback implements MzwApiCallback {
    /**
     * 渠道SDK对象
     */
    final MuzhiwanSdk channel;

    MzwLoginCallback(MuzhiwanSdk muzhiwanSdk) {
        channel = muzhiwanSdk;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        CryptoUtils crypto = new CryptoUtils();
        if (resultCode == 1) {
            RequestParams params = new RequestParams();
            params.put("app_id", SdkUtils.getAppId(channel.context));
            params.put("device_id", SdkUtils.getDeviceId(channel.context));
            params.put("ad_key", SdkUtils.getAdKey(channel.context));
            // On success, result must not be null; its toString() is sent as the token.
            params.put("token", result.toString());
            FGwan.sendLog("调用登录接口:提交登录信息到Nebula:"
                    + CryptoUtils.encode(params.toString()));
            HttpClient.request("https://app.nebula.example:9000/sdk/user/verify.php",
                    params, new MzwVerifyHandler(this));
        } else {
            channel.processing = false;
            channel.listener.onFailture(203, "登录失败，请稍后重试");
        }
    }
}
