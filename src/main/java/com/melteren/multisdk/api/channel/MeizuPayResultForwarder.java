/*
 * Adapts a platform FgResultListener callback to the application's ResultListener, passing
 * failures through unchanged and turning onFinish into onSuccess with the same Bundle.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class MeizuPayResultForwarder implements FgResultListener {
    private final ResultListener listener;
    final MeizuPayHandler handler;

    MeizuPayResultForwarder(MeizuPayHandler handler,ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onFailture(int code, String msg) {
        listener.onFailture(code,msg);
    }

    @Override
    public void onFinish(Bundle result) {
        listener.onSuccess(result);
    }

}
