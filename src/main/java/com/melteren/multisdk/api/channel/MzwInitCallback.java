/*
 * Continues a login after MzwApiFactory init: result code 1 starts doLogin through
 * channel.launchLogin, and any other code clears channel.processing and sends a status-203 failure
 * to the listener given at login.
 */
package com.melteren.multisdk.api.channel;

import com.melteren.multisdk.api.ResultListener;
import com.muzhiwan.sdk.login.MzwApiCallback;

class MzwInitCallback implements MzwApiCallback {
    /**
     * 渠道SDK对象
     */
    final MuzhiwanSdk channel;

    private final ResultListener listener;

    MzwInitCallback(MuzhiwanSdk muzhiwanSdk, ResultListener resultListener) {
        channel = muzhiwanSdk;
        listener = resultListener;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        if (resultCode == 1) {
            channel.launchLogin();
        } else {
            channel.processing = false;
            listener.onFailture(203, "初始化失败，请退出重试");
        }
    }
}
