/*
 * Bridges FgResultListener callbacks to the caller's ResultListener during Gfan payment. Error
 * code, message and result Bundle pass through untouched, so the caller sees what the Fg side
 * reported.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class FgPayResultAdapter implements FgResultListener {

    final GfanPayHandler owner;
    private final ResultListener listener;

    FgPayResultAdapter(GfanPayHandler owner, ResultListener listener){
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFailture(int errorCode, String message) {
        listener.onFailture(errorCode, message);
    }

    @Override
    public void onFinish(Bundle bundle) {
        listener.onSuccess(bundle);
    }
}
