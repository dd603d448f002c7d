/*
 * Adapts an FgResultListener to the app's ResultListener: onFailture passes code and message
 * through unchanged and onFinish hands its Bundle to onSuccess, so a platform payment's outcome
 * reaches the caller as is.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class ResultForwarder implements FgResultListener {
    final MzwOrderCreateHandler owner;
    private final ResultListener listener;

    ResultForwarder(MzwOrderCreateHandler orderCreateHandler, ResultListener listener) {
        super();
        owner = orderCreateHandler;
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
