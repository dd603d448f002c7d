package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

/**
 * 将 FgResultListener 的回调转发给 ResultListener
 *
 */
class ResultForwarder implements FgResultListener {

    private final ResultListener listener;
    private final OrderCreateHandler2 owner;

    ResultForwarder(OrderCreateHandler2 owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFailture(int code, String msg) {
        listener.onFailture(code, msg);
    }

    @Override
    public void onFinish(Bundle callBackData) {
        listener.onSuccess(callBackData);
    }
}
