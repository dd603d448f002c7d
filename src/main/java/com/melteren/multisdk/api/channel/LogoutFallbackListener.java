/*
 * Receives the result of the login that starts again after an account-center logout and passes it
 * to AppChinaSdk's switch-account listener, which must already be set. A failed or cancelled login
 * ends the process.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;

class LogoutFallbackListener implements ResultListener {
    final AccountCenterCallback accountCallback;

    LogoutFallbackListener(AccountCenterCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    @Override
    public void onFailture(int errorCode, String errorMsg) {
        accountCallback.loginCallback.sdk.switchAccountListener.onFailture(errorCode, errorMsg);
        FGwan.sendLog("用户取消了登录等登录失败,重启或退出游戏");
        try {
            // Exits with status 0; if that throws, status 1 is tried.
            System.exit(0);
        } catch (Exception e) {
            System.exit(1);
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Bundle values) {
        accountCallback.loginCallback.sdk.switchAccountListener.onSuccess(values);
    }
}
