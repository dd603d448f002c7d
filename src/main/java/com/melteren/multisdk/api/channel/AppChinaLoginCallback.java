/*
 * Receives the login result from the appchina user SDK. On success it sends the ticket for server
 * verification, closes the login activity and shows the floating toolbar. On an error it clears
 * the SDK's busy flag and reports code 203, using an empty string when the message is null.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;
import com.appchina.usersdk.Account;
import com.appchina.usersdk.CallBackListener;
import com.appchina.usersdk.YYHToolBar;
import com.melteren.multisdk.api.ResultListener;

class AppChinaLoginCallback extends CallBackListener {
    private final Context context;
    private final ResultListener listener;
    final AppChinaSdk sdk;

    AppChinaLoginCallback(AppChinaSdk sdk, Context context, ResultListener listener) {
        this.sdk = sdk;
        this.context = context;
        this.listener = listener;
    }

    public void onLoginSuccess(Activity activity, Account account) {
        sdk.verifyTicket(account.ticket);// 与服务器校验Ticket身份
        activity.finish();
        // The toolbar is built once and reused across logins, and AppChinaSdk.logout sets it back
        // to null so the next success builds a new one. The stored context is cast to Activity, so
        // it must be one.
        if (sdk.toolBar == null) {
            sdk.toolBar = new YYHToolBar((Activity) context, 2, 1, AppChinaSdk.initBean.getLandScape() == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true, new AccountCenterCallback(this, context));
        }
        if (sdk.toolBar != null) sdk.toolBar.show();
    }

    public void onError(Activity activity, ErrorMsg errorMsg) {
        sdk.inProgress = false;
        listener.onFailture(203, errorMsg.message == null ? "" : errorMsg.message);
    }

    public void onLoginError(Activity activity, LoginErrorMsg loginErrorMsg) {
        sdk.inProgress = false;
        listener.onFailture(203, loginErrorMsg.message == null ? "" : loginErrorMsg.message);
        // Only status 100 closes the login activity; any other login error leaves it open.
        if (loginErrorMsg.status == 100) {
            activity.finish();
        }

    }
}
