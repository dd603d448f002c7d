/*
 * Login callback that returns at once for every result code and account, so a login started with
 * it leads to no further work in the code here.
 */
package com.melteren.multisdk.api.channel;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * 小米登录监听器，基类为 OnLoginProcessListener，不处理登录结果
 */
class EmptyXiaomiLoginListener implements OnLoginProcessListener {
    /**
     * 所属SDK对象
     */
    final XiaomiSdk owner;

    EmptyXiaomiLoginListener(XiaomiSdk xiaomiSdk) {
        owner = xiaomiSdk;
    }

    @Override
    public void finishLoginProcess(int mi, MiAccountInfo accountInfo) {
        switch (mi) {
            default:
                return;
        }
    }

}
