/*
 * Turns the payOnline result into a single listener call: code 0 gives onSuccess with an empty
 * Bundle, code 2 a cancel message, and any other code a failure carrying the SDK's error text, all
 * failures using code 203.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.meizu.gamecenter.sdk.MzBuyInfo;
import com.meizu.gamecenter.sdk.MzPayListener;

class MeizuPayCallback implements MzPayListener {
    private final ResultListener listener;
    final MeizuPayHandler handler;

    MeizuPayCallback(MeizuPayHandler handler, ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onPayResult(int i, MzBuyInfo mzBuyInfo, String errorMsg) {
        FGwan.sendLog("魅族支付结果：code:"+i+" errorMsg:"+(errorMsg==null?"":errorMsg));
        switch (i) {
            case 0:
                listener.onSuccess(new Bundle());
                break;
            case 2:
                listener.onFailture(203,"取消支付");
                break;
            default:
                listener.onFailture(203,"支付异常:"+errorMsg);
                break;
        }
    }
}
