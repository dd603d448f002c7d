/*
 * Wraps the channel's payment result code in a Message, with what set to the code and obj to the
 * caller's listener. It posts the message to handler.owner.payHandler, so the result is reported
 * from that handler rather than inside this callback. obj must stay the ResultListener for the
 * receiver to cast it.
 */
package com.melteren.multisdk.api.channel;

import android.os.Message;

import com.melteren.multisdk.api.ResultListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

class XiaomiPayProcessListener implements OnPayProcessListener {
    /**
     * 支付处理器
     */
    final XiaomiPayHandler handler;
    /**
     * 应用层支付结果监听器，支付完成后随消息传递给支付结果回调
     */
    private final ResultListener listener;

    XiaomiPayProcessListener(XiaomiPayHandler xiaomiPayHandler,
                             ResultListener listener) {
        handler = xiaomiPayHandler;
        this.listener = listener;
    }

    @Override
    public void finishPayProcess(int code) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = listener;
        handler.owner.payHandler.sendMessage(msg);
    }

}
