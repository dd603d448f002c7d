/*
 * Receives the result of the money-selection step for Muzhiwan and, on success, repeats the
 * channel's pay call with the selected amount.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

class MzwPayMoneyListener implements ResultListener {
    /**
     * 所属渠道SDK对象
     */
    final MuzhiwanSdk channel;
    private final Context context;
    private final String productName;
    private final String sid;
    private final String extra;

    MzwPayMoneyListener(MuzhiwanSdk muzhiwanSdk, Context context,
                     String productName, String sid, String extra) {
        channel = muzhiwanSdk;
        this.context = context;
        this.productName = productName;
        this.sid = sid;
        this.extra = extra;
    }

    @Override
    public void onFailture(int statusCode, String msg) {
        // Both outcomes reset processing and report to the channel's own listener field, not to a
        // listener passed in here.
        channel.processing = false;
        channel.listener.onFailture(statusCode, msg);
    }

    @Override
    public void onSuccess(Bundle response) {
        channel.processing = false;
        // A missing money key yields 0 from Bundle.getInt.
        int money = response.getInt("money");
        channel.pay(context, productName, sid, money, extra, channel.listener);
    }
}
