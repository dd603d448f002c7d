/*
 * Turns the proxy's pay result into calls on the game's listener: success gives an empty bundle,
 * and failure gives code 203 with the proxy's failure text.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;
import com.xinmei365.game.proxy.PayCallBack;

class GamePayCallback implements PayCallBack {
    private final ResultListener listener;
    final XinmeiOrderHandler handler;

    GamePayCallback(XinmeiOrderHandler handler, ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String sucessInfo) {
        listener.onSuccess(new Bundle());
    }

    @Override
    public void onFail(String failInfo) {
        listener.onFailture(203, failInfo);
    }
}
