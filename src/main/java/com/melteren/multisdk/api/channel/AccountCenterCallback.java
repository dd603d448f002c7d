/*
 * Handles a logout from the account center by starting the SDK login again, with a listener that
 * passes the result to the game's switch-account listener.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.appchina.usersdk.AccountCenterListener;

class AccountCenterCallback implements AccountCenterListener {
    private final Context context;
    final AppChinaLoginCallback loginCallback;

    AccountCenterCallback(AppChinaLoginCallback loginCallback, Context context) {
        this.loginCallback = loginCallback;
        this.context = context;
    }

    @Override
    public void onLogout() {
        loginCallback.sdk.login(context, new LogoutFallbackListener(this), null);
    }
}
