/*
 * Receives xinmei365 login results. A success posts the app id, device id and ad key, with the
 * user's id, name and token, to the verify endpoint, and XinmeiLoginHandler handles the reply. A
 * failure clears the SDK's busy flag and reports code 205 with the given reason.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.xinmei365.game.proxy.XMUser;
import com.xinmei365.game.proxy.XMUserListener;

class XinmeiUserListener implements XMUserListener {
    private final Context context;
    final XinmeiSdk sdk;

    XinmeiUserListener(XinmeiSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onLoginSuccess(XMUser user, Object customParams) {
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(context));
        params.put("device_id", SdkUtils.getDeviceId(context));
        params.put("ad_key", SdkUtils.getAdKey(context));
        params.put("userid", user.getId());
        params.put("username", user.getUsername());
        params.put("token", user.getToken());
        FGwan.sendLog("调用登录接口:提交登录信息到Nimbus");
        HttpClient.request("https://app.nimbus.example:9000/sdk/user/verify.php", params, new XinmeiLoginHandler(sdk, context));
    }

    @Override
    public void onLoginFailed(String reason, Object customParams) {
        // The flag is cleared before the listener is notified, so the listener can start a new
        // login at once; loginListener must have been set by XinmeiSdk.login.
        sdk.inProgress = false;
        FGwan.sendLog("登录回调监听：登录失败:" + reason);
        sdk.loginListener.onFailture(205, reason);
    }
}
