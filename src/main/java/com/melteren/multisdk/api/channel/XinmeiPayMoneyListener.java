/*
 * Receives the chosen amount before a payment. Both callbacks clear sdk.inProgress first. Failures
 * then go to the caller's listener. Success reads the int "money" from the Bundle and calls
 * sdk.pay with the stored context, product name, server id and object, passing the same listener
 * on.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

class XinmeiPayMoneyListener implements ResultListener {
    private final Context context;
    private final String productName;
    private final String serverId;
    private final String object;
    private final ResultListener listener;
    final XinmeiSdk sdk;

    XinmeiPayMoneyListener(XinmeiSdk sdk, Context context, String productName, String serverId, String object, ResultListener listener) {
        this.sdk = sdk;
        this.context = context;
        this.productName = productName;
        this.serverId = serverId;
        this.object = object;
        this.listener = listener;
    }

    @Override
    public void onFailture(int errorCode, String errorMsg) {
        sdk.inProgress = false;
        listener.onFailture(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(Bundle values) {
        sdk.inProgress = false;
        // getInt yields 0 if the Bundle has no "money" entry.
        int money = values.getInt("money");
        sdk.pay(context, productName, serverId, money, object, listener);
    }
}
