/*
 * Bridges the money-selection step back into OppoSdk.pay, carrying the product name, roleId and
 * callbackInfo of the first call.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

/**
 * 金额选择完成后的监听器：取得选定金额后再次发起支付
 *
 */
class OppoPayMoneyListener implements ResultListener {

    private final Context context;
    private final String productName;
    private final String roleId;
    private final String callbackInfo;
    private final ResultListener listener;
    private final OppoSdk owner;

    OppoPayMoneyListener(OppoSdk owner, Context context, String productName, String roleId, String callbackInfo, ResultListener listener) {
        this.owner = owner;
        this.context = context;
        this.productName = productName;
        this.roleId = roleId;
        this.callbackInfo = callbackInfo;
        this.listener = listener;
    }

    @Override
    public void onFailture(int code, String msg) {
        // Failures are forwarded unchanged and no payment is retried.
        listener.onFailture(code, msg);
    }

    @Override
    public void onSuccess(Bundle data) {
        // Bundle.getInt gives 0 when the money key is absent; that value becomes the price for the
        // repeated owner.pay call.
        int productPrice = data.getInt("money");
        owner.pay(context, productName, roleId, productPrice, callbackInfo, listener);
    }
}
