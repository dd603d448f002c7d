/*
 * Turns Gfan payment callbacks into ResultListener calls and drops the User and Order objects the
 * Gfan SDK supplies.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

class GfanPayResultCallback implements GfanPayCallback {

    final GfanPayHandler owner;
    private final ResultListener listener;

    GfanPayResultCallback(GfanPayHandler owner, ResultListener listener){
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onError(User user) {
        // Every Gfan error maps to the same code 203 and fixed message, so callers cannot tell
        // failure causes apart.
        listener.onFailture(203, "支付失败，请稍后重试");
    }

    @Override
    public void onSuccess(User user, Order order) {
        // Success carries an empty Bundle; no order details reach the caller.
        listener.onSuccess(new Bundle());

    }
}
