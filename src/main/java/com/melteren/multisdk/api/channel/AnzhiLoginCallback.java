/*
 * Receives every login, payment and logout notification from AnzhiUserCenter as a JSON string and
 * routes it by its callback_key onto the shared AnzhiSdk state and listeners. It clears the sdk's
 * busy and loginPending flags first. A login with code "200" is handed to LoginResultTask on the
 * main thread. Other login codes and all pay codes go straight to the sdk's listeners, and a
 * logout either consumes logoutFlag or starts a new login as an account switch.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.cyberio.FGwan;

import org.json.JSONObject;

/**
 * 安智登录回调监听器，处理登录、支付、注销回调。
 *
 */
class AnzhiLoginCallback implements AnzhiCallback {

    private final Context context;
    final AnzhiSdk sdk;

    AnzhiLoginCallback(AnzhiSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    /**
     * Any parse or lookup error lands in the catch and is only logged, so no listener is told. If
     * callback_key itself is missing, the exception comes before the flags are cleared, so busy
     * and loginPending stay as they were.
     */
    public void onCallback(CPInfo info, String result) {
        try {
            FGwan.sendLog("安智回调信息：" + result);
            JSONObject json = new JSONObject(result);
            String code = json.getString("callback_key");
            //将忙标志改为false
            sdk.busy = false;
            sdk.loginPending = false;
            if ("key_login".equals(code)) {
                // 处理登录的回调
                String loginCode = json.getString("code");
                if ("200".equals(loginCode)) {
                    // The raw result string is passed on unparsed, and posting to the main looper
                    // runs the success work on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new LoginResultTask(this, context, result));
                    return;
                }
                sdk.busy = false;
                String desc = "";
                // code_desc is optional: when it is absent or JSON null the login failure message
                // ends with an empty description, while the pay branch falls back to its fixed
                // text instead.
                if (!json.isNull("code_desc")) {
                    desc = json.getString("code_desc");
                }
                if (null != sdk.loginListener) {
                    sdk.loginListener.onFailture(203, "登录失败:" + desc);
                }
                FGwan.sendLog("登录回调监听：安智登录失败：" + desc);
            } else if ("key_pay".equals(code)) {
                // 处理支付的回调
                String payCode = json.getString("code");
                if ("200".equals(payCode)) {
                    sdk.payListener.onSuccess(new Bundle());
                } else {
                    String desc = "支付失败";
                    if (!json.isNull("code_desc")) {
                        desc = json.getString("code_desc");
                    }
                    sdk.payListener.onFailture(203, desc);
                }
            } else if ("key_logout".equals(code)) {
                // 处理注销的回调
                if (sdk.logoutFlag) {
                    sdk.logoutFlag = false;
                } else {
                    // A logout that the sdk did not flag is treated as an account switch:
                    // switchAccountPending is set and the user-center login screen is opened again
                    // on the same context.
                    sdk.switchAccountPending = true;
                    AnzhiUserCenter.getInstance().login(context, false);
                }
            }
        } catch (Exception e) {
            FGwan.sendLog("安智回调监听出现异常" + e.getMessage());
        }
    }
}
