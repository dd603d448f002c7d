/*
 * Used by the order handler when the order type is not 0. It turns the _5Gwan callbacks into the
 * caller's ResultListener calls: onFinish becomes onSuccess with the unchanged Bundle, and
 * failures keep their code and message.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class XinmeiFgPayResultListener implements FgResultListener {
    final XinmeiOrderHandler handler;
    private final ResultListener listener;

    XinmeiFgPayResultListener(XinmeiOrderHandler handler, ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onFailture(int errorCode, String errorMsg) {
        listener.onFailture(errorCode, errorMsg);
    }

    @Override
    public void onFinish(Bundle values) {
        listener.onSuccess(values);
    }
}
