/*
 * Receives the outcome of the GfanUCenter login screen. On success, it sends the user's uid, user
 * name and token, with the app id, device id and ad key, to the verification endpoint, and leaves
 * GfanLoginHandler to finish the login. On error, it clears the owner's busy flag and reports a
 * cancellation with code 205.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.cyberio.FGwan;
import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.User;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

class GfanLoginCallback implements GfanUCCallback {
    final GfanSdk owner;
    private final ResultListener listener;
    private final Context context;

    GfanLoginCallback(GfanSdk owner, ResultListener listener, Context context) {
        this.owner = owner;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(User user) {
        // busy stays true here; it is cleared only when GfanLoginHandler processes the server
        // reply.
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(context));
        params.put("device_id", SdkUtils.getDeviceId(context));
        params.put("ad_key", SdkUtils.getAdKey(context));
        params.put("uid", user.getUid());
        params.put("username", user.getUserName());
        params.put("token", user.getToken());
        FGwan.sendLog("调用登录接口:提交登录信息到Hubplay");
        HttpClient.request("https://app.hubplay.example:9000/sdk/user/verify.php", params, new GfanLoginHandler(this, listener, context));
    }

    @Override
    public void onError() {
        owner.busy = false;
        listener.onFailture(205, "用户取消登录");
        FGwan.sendLog("登录回调监听：机锋登录取消");
    }
}
