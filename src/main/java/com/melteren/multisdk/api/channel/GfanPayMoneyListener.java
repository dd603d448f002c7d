/*
 * Resumes GfanSdk.pay after the amount prompt that pay starts when called with money 0. Failures
 * clear busy and pass through, and success clears busy and calls pay again with the chosen amount
 * and the original arguments.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

class GfanPayMoneyListener implements ResultListener {
    final GfanSdk owner;
    private final Context context;
    private final String productName;
    private final String sid;
    private final String object;
    private final ResultListener listener;

    GfanPayMoneyListener(GfanSdk owner, Context context, String productName, String sid, String object, ResultListener listener){
        this.owner = owner;
        this.context = context;
        this.productName = productName;
        this.sid = sid;
        this.object = object;
        this.listener = listener;
    }


    @Override
    public void onFailture(int errorCode, String message) {
        owner.busy  = false;
        listener.onFailture(errorCode, message);
    }

    @Override
    public void onSuccess(Bundle params) {
        // busy must be false before pay is entered again, since pay otherwise shows the busy toast
        // and returns. A Bundle without money gives 0, which sends pay back to the amount prompt.
        owner.busy  = false;
        int money = params.getInt("money");
        owner.pay(context, productName, sid, money, object, listener);
    }
}
