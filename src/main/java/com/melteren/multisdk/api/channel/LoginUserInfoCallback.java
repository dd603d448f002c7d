/*
 * Final platform step of login: after doGetUserInfo succeeds, it pulls the access token and secret
 * from the game-center account service and posts them, with the app, device and ad identifiers, to
 * the server's verify endpoint, where LoginResultHandler takes over. A platform failure is
 * reported as code 201 with the platform's message.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;
import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.core.account.AccountManager;
import com.nearme.gamecenter.open.core.framework.GCInternal;
import com.nearme.oauth.model.AccessToken;

/**
 * 登录用户信息回调：从 GCInternal 获取 token 和 secret，然后提交到后端验证。
 *
 */
class LoginUserInfoCallback implements ApiCallback {

    private final Activity activity;
    private final ResultListener listener;
    final OppoSdk owner;

    LoginUserInfoCallback(OppoSdk owner, Activity activity, ResultListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFailure(String msg, int code) {
        listener.onFailture(201, msg);
        FGwan.sendLog("登录回调监听：OPPO内部登录失败，信息：" + msg);
    }

    @Override
    public void onSuccess(String msg, int code) {
        // AccessToken parses the account service's request-token string into its token and secret
        // parts; the cast expects the account_service key to return an AccountManager.
        AccountManager am = (AccountManager) GCInternal.getInstance().getService("account_service");
        AccessToken at = new AccessToken(am.getRequestTokenString());
        String token = at.getToken();
        String secret = at.getSecret();
        new CryptoUtils();

        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(activity));
        params.put("device_id", SdkUtils.getDeviceId(activity));
        params.put("ad_key", SdkUtils.getAdKey(activity));
        params.put("access_token", at.getToken());
        params.put("access_token_secret", at.getSecret());
        FGwan.sendLog("调用登录接口:提交登录信息到SdkHub:" + CryptoUtils.encode(params.toString()));
        // processing is raised again before the network call, so OppoSdk rejects overlapping
        // login, pay and switch requests while verification is outstanding.
        owner.processing = true;
        HttpClient.request("https://app.gamesdk.example:9000/sdk/user/verify.php", params,
                new LoginResultHandler(this, listener, activity));
    }
}
