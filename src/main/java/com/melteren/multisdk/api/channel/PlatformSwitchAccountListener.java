/*
 * Relays the result of an account switch to the caller's ResultListener, logging each outcome
 * first. onFinish's Bundle is passed on unchanged as onSuccess, and failures keep their code and
 * message.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FGwan;
import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class PlatformSwitchAccountListener implements FgResultListener {
    final PlatformSdk sdk;
    private final ResultListener listener;

    PlatformSwitchAccountListener(PlatformSdk sdk, ResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onFailture(int errCode, String errMsg) {
        FGwan.sendLog("切换账号失败");
        this.listener.onFailture(errCode, errMsg);
    }

    @Override
    public void onFinish(Bundle data) {
        FGwan.sendLog("切换账号成功");
        this.listener.onSuccess(data);
    }
}
