/*
 * Maps a payment result code to the caller's listener: 1 is success with an empty Bundle, 3 means
 * a payment is already running, and any other code is a generic failure. Both failures carry
 * status 203.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;
import com.muzhiwan.sdk.login.MzwApiCallback;

class MzwPayCallback implements MzwApiCallback {
    private final ResultListener listener;
    final MzwOrderCreateHandler handler;

    MzwPayCallback(MzwOrderCreateHandler orderCreateHandler,
                   ResultListener listener) {

        handler = orderCreateHandler;
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        if (resultCode == 1) {
            listener.onSuccess(new Bundle());
        } else if (resultCode == 3) {
            listener.onFailture(203, "支付正在进行中");
        } else {
            listener.onFailture(203, "支付失败， 请重试");
        }
    }
}
