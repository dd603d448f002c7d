/*
 * Adapts the payment SDK's IPayResultCallback to a ResultListener: result code 1001 becomes
 * onSuccess with an empty Bundle, and every other code, 1003 included, becomes onFailture(203)
 * with the same message.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;
import com.iapppay.mpay.ifmgr.IPayResultCallback;

class PayResultCallback implements IPayResultCallback
{
    private final ResultListener listener;
    final AppChinaPayOrderHandler owner;

    @Override
    public void onPayResult(int resultCode, String signValue, String resultInfo)
    {
        if (1001 == resultCode) {
        	listener.onSuccess(new Bundle());
        } else if (1003 == resultCode) {
        	listener.onFailture(203, "支付失败，请稍后再试");
        }else {
        	listener.onFailture(203, "支付失败，请稍后再试");
        }
    }

    PayResultCallback(AppChinaPayOrderHandler payOrderHandler, ResultListener listener)
    {
        this.owner = payOrderHandler;
        this.listener = listener;
    }
}
