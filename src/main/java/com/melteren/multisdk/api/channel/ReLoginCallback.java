/*
 * Handles the result of doReLogin, the path taken when the status check found an existing session.
 * Failure releases OppoSdk's processing lock and reports code 201. Success hands the same Activity
 * and listener to OppoSdk.loadUserInfo.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.nearme.gamecenter.open.api.ApiCallback;

/**
 * 重新登录回调：登录成功后加载用户信息
 *
 */
class ReLoginCallback implements ApiCallback {

    private final Context context;
    private final ResultListener listener;
    private final LoginStatusCallback loginStatusCallback;

    ReLoginCallback(LoginStatusCallback loginStatusCallback, Context context, ResultListener listener) {
        this.loginStatusCallback = loginStatusCallback;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(String msg, int code) {
        FGwan.sendLog("调用登录接口:登录失败:code-" + code + " content:" + msg);
        // Without this reset, every later login, pay or switch call would stay blocked behind the
        // processing check.
        loginStatusCallback.owner.processing = false;
        listener.onFailture(201, "登录失败，请重新登录");
    }

    @Override
    public void onSuccess(String msg, int code) {
        FGwan.sendLog("调用登录接口:登录成功，取用户信息");
        loginStatusCallback.owner.loadUserInfo((Activity) context, listener);
    }
}
