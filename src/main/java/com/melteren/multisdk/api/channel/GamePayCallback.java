package com.melteren.multisdk.api.channel;

import com.melteren.multisdk.api.ResultListener;
import com.xinmei365.game.proxy.PayCallBack;

class GamePayCallback implements PayCallBack {
    private final ResultListener listener;
    final OrderHandler handler;

    GamePayCallback(OrderHandler handler, ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
