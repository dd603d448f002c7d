package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;
import com.iapppay.mpay.ifmgr.IPayResultCallback;

class PayResultCallback implements IPayResultCallback
{
    private final ResultListener listener;
    final AppChinaPayOrderHandler owner;

    @Override
    public void onPayResult(int paramInt, String paramString1, String paramString2)
    {
        if (1001 == paramInt) {
        	listener.onSuccess(new Bundle());
        } else if (1003 == paramInt) {
        	listener.onFailture(203, "支付失败，请稍后再试");
        }else {
        	listener.onFailture(203, "支付失败，请稍后再试");
        }
    }

    PayResultCallback(AppChinaPayOrderHandler payOrderHandler, ResultListener listener2)
    {
        this.owner = payOrderHandler;
        this.listener = listener2;
    }
}
