/*
 * Relays a _5Gwan payment result to the caller's ResultListener, so the caller sees one callback
 * type whatever route paid. onFinish becomes onSuccess with the same Bundle, and failures keep
 * their code and message.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class XiaomiFgPayResultListener implements FgResultListener {
    final XiaomiPayHandler handler;
    private final ResultListener listener;

    XiaomiFgPayResultListener(XiaomiPayHandler xiaomiPayHandler,
                        ResultListener listener) {
        handler = xiaomiPayHandler;
        this.listener = listener;
    }

    @Override
    public void onFailture(int code, String msg) {
        listener.onFailture(code, msg);
    }

    @Override
    public void onFinish(Bundle bundle) {
        listener.onSuccess(bundle);
    }

}
