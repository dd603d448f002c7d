/*
 * Relays the game-center payment result to the caller's listener, logging each outcome: success
 * arrives with an empty Bundle, and failure with code 203 and the platform's message.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.nearme.gamecenter.open.api.ApiCallback;

class OppoPayCallback implements ApiCallback {

    private final ResultListener listener;
    private final OppoOrderCreateHandler owner;

    OppoPayCallback(OppoOrderCreateHandler owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFailure(String msg, int code) {
        FGwan.sendLog("OPPO支付失败:" + msg);
        // 203 is also the code AnzhiLoginCallback reports for pay and login failures.
        listener.onFailture(203, msg);
    }

    @Override
    public void onSuccess(String msg, int code) {
        FGwan.sendLog("oppo支付成功");
        listener.onSuccess(new Bundle());
    }
}
