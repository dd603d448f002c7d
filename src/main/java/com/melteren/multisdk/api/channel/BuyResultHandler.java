/*
 * Turns a purchase result code, posted as a Message whose obj is the caller's ResultListener, into
 * one success or failure callback and clears the owning XiaomiSdk's busy flag.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.ResultListener;

/**
 * 小米支付结果回调
 */
class BuyResultHandler extends Handler {
    /**
     * 小米所有接口父对象
     */
    final XiaomiSdk owner;

    BuyResultHandler(XiaomiSdk xiaomiSdk) {
        owner = xiaomiSdk;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // The cast needs msg.obj to be a ResultListener; XiaomiPayProcessListener.finishPayProcess
        // puts the listener there, and any other object throws ClassCastException.
        ResultListener listener = (ResultListener) msg.obj;
        // Cleared before the listener runs, so a listener that starts another purchase from its
        // callback does not find the owner still busy.
        owner.busy = false;
        // Only 0 is success, answered with an empty Bundle; every other code reports status 203,
        // and -18003 carries the same text as the default branch.
        switch (msg.what) {
            case 0:
                listener.onSuccess(new Bundle());
                break;
            case -18004:
                listener.onFailture(203, "用户取消了购买");
                break;
            case -18006:
                listener.onFailture(203, "当前有交易正在进行中");
                break;
            case -18003:
                listener.onFailture(203, "购买失败，请稍后重试");
                break;
            default:
                listener.onFailture(203, "购买失败，请稍后重试");
                break;
        }
    }
}
