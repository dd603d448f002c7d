/*
 * Relays the platform's account-change callback to the caller's ResultListener: a failure's code
 * and message pass through unchanged, and a finished change hands its Bundle on as the success
 * result.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class ChangeAccountListener implements FgResultListener {
    final PlatformSdk sdk;
    private final ResultListener listener;

    ChangeAccountListener(PlatformSdk sdk, ResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onFailture(int errCode, String errMsg) {
        this.listener.onFailture(errCode, errMsg);
    }

    @Override
    public void onFinish(Bundle data) {
        this.listener.onSuccess(data);
    }
}
