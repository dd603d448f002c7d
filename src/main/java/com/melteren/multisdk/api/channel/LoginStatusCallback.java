/*
 * Receives the doGetUserInfo status check started by OppoSdk.login and picks the next step.
 * Failure means no one is signed in, so doLogin runs with LoginRetryCallback; success means a
 * session exists, so doReLogin runs with ReLoginCallback. Both follow-ups get this object to reach
 * owner, and the context must be an Activity.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;

/**
 * 登录状态检查回调：已登录则重新登录，未登录则发起登录
 *
 */
class LoginStatusCallback implements ApiCallback {

    private final Context context;
    private final ResultListener listener;
    final OppoSdk owner;

    LoginStatusCallback(OppoSdk owner, Context context, ResultListener listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(String msg, int code) {
        GameCenterSDK.getInstance().doLogin(new LoginRetryCallback(this, context, listener), (Activity) context);
    }

    @Override
    public void onSuccess(String msg, int code) {
        FGwan.sendLog("调用登录接口:已经登录，调用重新登录接口");
        GameCenterSDK.getInstance().doReLogin(new ReLoginCallback(this, context, listener), (Activity) context);
    }
}
