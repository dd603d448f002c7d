/*
 * Maps the Lenovo payment result state to a single ResultListener outcome, after logging the raw
 * state for diagnosis.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

class LenovoPayResultListener implements LenovoGameApi.IPayResult {
    final LenovoOrderCreateHandler owner;
    private final ResultListener listener;

    LenovoPayResultListener(LenovoOrderCreateHandler owner, ResultListener listener){
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onPayResult(int resultState, String orderInfo,
                            String wareInfo) {
        FGwan.sendLog("lenovo payresult:resultCode:"+resultState);
        // 1001: 支付成功, 1003: 用户取消
        if (1001 == resultState) {
            // An empty Bundle signals success; the orderInfo and wareInfo strings are not passed
            // on.
            listener.onSuccess(new Bundle());
        } else if (1003 == resultState) {
            // Cancel and every other state both report code -1, so a caller can tell them apart
            // only by the message text.
            listener.onFailture(-1, "取消支付");
        } else {
            listener.onFailture(-1, "支付失败");
        }
    }
}
