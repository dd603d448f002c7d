package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.xinmei365.game.proxy.XMUserListener;

class XinmeiUserListener implements XMUserListener {
    private final Context context;
    final XinmeiSdk sdk;

    XinmeiUserListener(XinmeiSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }
}
