/*
 * Receives the amount chosen in a money-selection step and restarts the Lenovo payment with it,
 * clearing LenovoSdk.busy on either outcome.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

class LenovoPayMoneyListener implements ResultListener {
    final LenovoSdk owner;
    private final Context context;
    private final String productName;
    private final String sid;
    private final String object;
    private final ResultListener listener;

    LenovoPayMoneyListener(LenovoSdk owner, Context context, String productName, String sid, String object, ResultListener listener){
        this.owner = owner;
        this.context = context;
        this.productName = productName;
        this.sid = sid;
        this.object = object;
        this.listener = listener;
    }


    @Override
    public void onFailture(int errorCode, String message) {
        LenovoSdk.busy  = false;
        listener.onFailture(errorCode, message);
    }

    @Override
    public void onSuccess(Bundle params) {
        LenovoSdk.busy  = false;
        // Bundle.getInt yields 0 if the money key is absent; the amount goes to owner.pay together
        // with the product name, sid and object captured at construction.
        int money = params.getInt("money");
        owner.pay(context, productName, sid, money, object, listener);
    }
}
