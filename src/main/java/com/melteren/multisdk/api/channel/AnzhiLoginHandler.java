/*
 * Handles the server's answer to the login check that AnzhiSdk.verifyWithServer sends after an
 * Anzhi sign-in. It clears loginPending, saves the token, user name and encoded pass code on
 * success, and reports to sdk.loginListener, which may be the switch-account listener swapped in
 * by verifyWithServer. Every callback is skipped while loginListener is null.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class AnzhiLoginHandler extends Handler {
    final AnzhiSdk sdk;

    AnzhiLoginHandler(AnzhiSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        // the login request has been answered
        this.sdk.loginPending = false;
        if (message.obj != null) {
            // Only the fact of an answer is logged, not its content.
            FGwan.sendLog("调用登录接口:从Acme得到信息");
        }
        // -1 is a network error, 1 is an answer to parse, and anything else is a generic login
        // failure.
        switch (message.what) {
            case -1:
                if (this.sdk.loginListener != null) {
                    this.sdk.loginListener.onFailture(203, "网络错误，请稍后重试");
                }
                FGwan.sendLog("登录回调监听：跟Acme服务器交互网络错误");
                return;
            case 1:
                try {
                    JSONObject object = new JSONObject(message.obj.toString());
                    int status = object.getInt("state");
                    // state 1 is success and 0 is a refusal with the server's message; any other
                    // state returns with no callback.
                    if (status == 1) {
                        object = object.getJSONObject("data");
                        String token = object.getString("token");
                        // The token, user name and pass code are saved before the listener hears
                        // of the login; userid goes only into the Bundle.
                        SdkUtils.saveToken(this.sdk.context, token);
                        String userid = object.getString("userid");
                        String username = object.getString("username");
                        SdkUtils.saveUserName(this.sdk.context, username);
                        SdkUtils.savePassCode(this.sdk.context, CryptoUtils.encode(object.getString("pass_code")));
                        Bundle data = new Bundle();
                        data.putString("token", token);
                        data.putString("userid", userid);
                        data.putString("username", username);
                        FGwan.sendLog("调用登录接口:与Acme交互成功，返回onSuccess信息:userid=" + userid + ", username=" + username);
                        if (this.sdk.loginListener != null) {
                            this.sdk.loginListener.onSuccess(data);
                            return;
                        }
                        return;
                    } else if (status == 0) {
                        if (this.sdk.loginListener != null) {
                            this.sdk.loginListener.onFailture(203, object.getString("message"));
                        }
                        FGwan.sendLog("登录回调监听：Acme服务器返回错误信息：" + object.getString("message"));
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    if (this.sdk.loginListener != null) {
                        this.sdk.loginListener.onFailture(203, "登录失败，请稍后重试");
                    }
                    FGwan.sendLog("登录回调监听：处理Acme交互得到信息出现异常：" + e.getMessage());
                    return;
                }
            default:
                if (this.sdk.loginListener != null) {
                    this.sdk.loginListener.onFailture(203, "登录失败，请稍后重试");
                    return;
                }
                return;
        }
    }
}
