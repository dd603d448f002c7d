/*
 * Turns a finished platform login into a server-side verification request, and passes platform
 * login failures straight to the caller's ResultListener.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;

class LoginVerifyListener implements FgResultListener {
    final PlatformSdk sdk;
    private final ResultListener listener;
    private final Context context;

    LoginVerifyListener(PlatformSdk sdk, Context context, ResultListener listener) {
        this.sdk = sdk;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailture(int errCode, String errMsg) {
        this.listener.onFailture(errCode, errMsg);
    }

    @Override
    public void onFinish(Bundle data) {
        // The token, userid and username come from the platform's login Bundle, while the app id,
        // device id and ad key are read through SdkUtils from the context.
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(this.context));
        params.put("device_id", SdkUtils.getDeviceId(this.context));
        params.put("ad_key", SdkUtils.getAdKey(this.context));
        params.put("token", data.getString("token"));
        params.put("userid", data.getString("userid"));
        params.put("username", data.getString("username"));
        // The caller's listener is not called here; the verify handler gets it, along with this
        // listener and the context, and reports the outcome.
        HttpClient.request("https://api.acme.example:9000/sdk/user/verify.php", params, new PlatformVerifyHandler(this, this.listener, this.context));
    }
}
