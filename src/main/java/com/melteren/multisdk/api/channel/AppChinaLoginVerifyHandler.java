/*
 * Turns the reply to a login verification request into a callback on the owning AppChinaSdk's
 * login listener. A message with what 1 carries the server's JSON text. On state 1, the token, the
 * user name and the encoded pass code are saved through SdkUtils, and the token, user id and user
 * name go to onSuccess. State 0 forwards the server message to onFailture, while network errors
 * (what -1) and any other what value end in onFailture with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class AppChinaLoginVerifyHandler extends Handler {
    /**
     * The SDK whose inProgress flag, context and loginListener are read when a message is
     * dispatched, not when this handler is built.
     */
    final AppChinaSdk sdk;

    AppChinaLoginVerifyHandler(AppChinaSdk sdk) {
        this.sdk = sdk;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Cleared before branching, so every outcome leaves the flag false, including a parse
        // failure.
        sdk.inProgress = false;
        if (msg.obj != null) FGwan.sendLog("调用登录接口:从Nimbus得到信息");
        switch (msg.what) {
            case 1:
                try {
                    // With what 1 and a null obj, toString throws and the catch reports the
                    // generic failure; a reply missing state, data or any of the four data fields
                    // ends the same way.
                    JSONObject jb = new JSONObject(msg.obj.toString());
                    int state = jb.getInt("state");
                    // Any state other than 1 or 0 makes no listener call.
                    if (state == 1) {//验证成功
                        jb = jb.getJSONObject("data");
                        String token = jb.getString("token");
                        SdkUtils.saveToken(sdk.context, token);
                        String userid = jb.getString("userid");
                        String username = jb.getString("username");
                        SdkUtils.saveUserName(sdk.context, username);
                        String pass_code = jb.getString("pass_code");
                        SdkUtils.savePassCode(sdk.context, CryptoUtils.encode(pass_code));
                        Bundle values = new Bundle();
                        values.putString("token", token);
                        values.putString("userid", userid);
                        values.putString("username", username);
                        FGwan.sendLog("调用登录接口:与Nimbus交互成功，返回onSuccess信息:userid=" + userid + ", username=" + username);
                        // onSuccess runs inside the try, so an exception it throws is caught and
                        // also reported through onFailture.
                        sdk.loginListener.onSuccess(values);
                    } else if (state == 0) {//验证失败
                        String errorMsg = jb.getString("message");
                        sdk.loginListener.onFailture(203, errorMsg);
                        FGwan.sendLog("登录回调监听：Nimbus服务器返回错误信息：" + errorMsg);
                    }
                } catch (Exception e) {
                    sdk.loginListener.onFailture(203, "登录失败，请稍后重试");
                    FGwan.sendLog("登录回调监听：处理Nimbus交互得到信息出现异常：" + e.getMessage());
                }
                break;
            case -1:
                sdk.loginListener.onFailture(203, "网络错误，请稍后重试");
                FGwan.sendLog("登录回调监听：跟Nimbus服务器交互网络错误");
                break;
            default:
                sdk.loginListener.onFailture(203, "登录失败，请稍后重试");
        }
    }
}
