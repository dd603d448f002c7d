/*
 * Adapts a platform payment callback to the caller's ResultListener: failures pass through as code
 * and message, and a finished payment's Bundle becomes the success result.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class PayListener implements FgResultListener {
    /**
     * The order handler given at construction; neither callback here reads it.
     */
    final PlatformOrderHandler handler;
    private final ResultListener listener;

    PayListener(PlatformOrderHandler handler, ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onFailture(int errCode, String errMsg) {
        this.listener.onFailture(errCode, errMsg);
    }

    @Override
    public void onFinish(Bundle data) {
        this.listener.onSuccess(data);
    }
}
