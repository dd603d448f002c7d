/*
 * Bridges an amount lookup to a real purchase. When the lookup succeeds, it reads the int under
 * "money" and calls XiaomiSdk.pay again with the saved context, product name, sid and extra. On
 * failure it passes the code and message to the caller's listener unchanged. owner.busy is cleared
 * first in both paths.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

class PayMoneyListener implements ResultListener {
    /**
     * 小米所有接口父对象
     */
    final XiaomiSdk owner;
    private final ResultListener listener;
    private final Context context;
    private final String productName;
    private final String sid;
    private final String extra;

    PayMoneyListener(XiaomiSdk xiaomiSdk, Context context, String productName,
                     String sid, String extra, ResultListener listener) {
        owner = xiaomiSdk;
        this.context = context;
        this.productName = productName;
        this.sid = sid;
        this.extra = extra;
        this.listener = listener;
    }

    @Override
    public void onFailture(int statusCode, String msg) {
        owner.busy = false;
        listener.onFailture(statusCode, msg);
    }

    @Override
    public void onSuccess(Bundle response) {
        owner.busy = false;
        // Bundle.getInt yields 0 if "money" is missing or not an int, and that 0 is what pay
        // receives.
        int money = response.getInt("money");
        owner.pay(context, productName, sid, money, extra, listener);
    }
}
