/*
 * Handles back-key callbacks from the KeybackCall SDK interface and reports a cancellation to
 * whichever listener on the shared AnzhiSdk owner matches the screen named in the callback string.
 * It clears the owner's busy flag first, so a new login or payment can start after any back press.
 */
package com.melteren.multisdk.api.channel;

import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.cyberio.FGwan;

class KeybackListener implements KeybackCall {
    final AnzhiSdk owner;

    KeybackListener(AnzhiSdk owner) {
        this.owner = owner;
    }

    @Override
    public void KeybackCall(String st) {
        FGwan.sendLog("setKeybackCall KeybackCall st:" + st + " sdkLogin:"
                + owner.loginPending);
        owner.busy = false;
        if (st.equals("Login")) {
            // 登陆界面 按下back 健的返回
            FGwan.sendLog("登录界面 back 键回调");
            // A login cancel is reported only when owner.loginPending is false.
            if (!owner.loginPending) {
                try {
                    if (owner.loginListener != null) {
                        owner.loginListener.onFailture(205,"用户取消登录");
                    }
                } catch (Exception e) {
                    System.exit(1);
                    e.printStackTrace();
                }
            }
        } else if (st.equals("gamePay")) {
            // 支付界面 按下back 健的返回
            FGwan.sendLog("支付界面的 back 键回调");
            if (owner.payListener != null) {
                owner.payListener.onFailture(205,"用户取消支付");
            }
        }
    }
}
