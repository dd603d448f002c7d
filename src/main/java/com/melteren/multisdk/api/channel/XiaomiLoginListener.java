/*
 * Passes the channel login result to owner.loginHandler as a Message, with what set to the result
 * code and obj to the MiAccountInfo. It first clears the busy flag and logs. The result is then
 * processed by that handler rather than inside this callback.
 */
package com.melteren.multisdk.api.channel;

import android.os.Message;

import com.cyberio.FGwan;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * 小米登录监听器，基类为 OnLoginProcessListener
 */
class XiaomiLoginListener implements OnLoginProcessListener {
    /**
     * 用于获取到子类SDK对象，处理登录回调逻辑后继续传递调用到应用层监听器
     */
    final XiaomiSdk owner;

    /**
     * 构造方法，用于接收外部对象的引用
     */
    XiaomiLoginListener(XiaomiSdk xiaomiSdk) {
        owner = xiaomiSdk;
    }

    @Override
    public void finishLoginProcess(int mi, MiAccountInfo accountInfo) {
        owner.busy = false;
        FGwan.sendLog("调用登录接口:小米登录完成，开始处理逻辑");
        Message msg = new Message();
        msg.what = mi;
        msg.obj = accountInfo;
        owner.loginHandler.sendMessage(msg);
    }

}
