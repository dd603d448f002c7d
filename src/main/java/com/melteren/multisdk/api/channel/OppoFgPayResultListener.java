/*
 * Forwards the platform SDK's payment result to the application's ResultListener, mapping onFinish
 * to onSuccess with the same Bundle and passing failures through unchanged.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class OppoFgPayResultListener implements FgResultListener {

    private final ResultListener listener;
    private final OppoOrderCreateHandler owner;

    OppoFgPayResultListener(OppoOrderCreateHandler owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFailture(int code, String msg) {
        listener.onFailture(code, msg);
    }

    @Override
    public void onFinish(Bundle data) {
        listener.onSuccess(data);
    }

}
