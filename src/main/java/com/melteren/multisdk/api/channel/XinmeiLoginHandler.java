/*
 * Handles the login-verification reply. sdk.inProgress is cleared first. A what=1 JSON reply with
 * state 1 then has its token, user name and encoded pass code saved through SdkUtils, and token,
 * userid and username go in a Bundle to sdk.loginListener.onSuccess. State 0 forwards the server
 * message. Network errors, other codes and exceptions report fixed messages, all with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class XinmeiLoginHandler extends Handler {
    private final Context context;
    final XinmeiSdk sdk;

    XinmeiLoginHandler(XinmeiSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Cleared first, so the flag is false again whichever branch runs, including when parsing
        // throws.
        sdk.inProgress = false;
        FGwan.sendLog("登录返回");
        switch (msg.what) {
            case 1:
                try {
                    JSONObject jb = new JSONObject(msg.obj.toString());
                    int state = jb.getInt("state");
                    if (state == 1) {
                        JSONObject data = jb.getJSONObject("data");
                        String token = data.getString("token");
                        SdkUtils.saveToken(context, token);
                        String userid = data.getString("userid");
                        String username = data.getString("username");
                        SdkUtils.saveUserName(context, username);
                        // pass_code is read and encoded inline. If the key is missing, the
                        // exception skips onSuccess although the token and user name are already
                        // saved.
                        SdkUtils.savePassCode(context, CryptoUtils.encode(data.getString("pass_code")));
                        Bundle bd = new Bundle();
                        bd.putString("token", token);
                        bd.putString("userid", userid);
                        bd.putString("username", username);
                        sdk.loginListener.onSuccess(bd);
                    } else if (state == 0) {
                        sdk.loginListener.onFailture(203, jb.getString("message"));
                    }
                } catch (Exception e) {
                    sdk.loginListener.onFailture(203, "登录失败，请稍后重试");
                }
                break;
            case -1:
                sdk.loginListener.onFailture(203, "网络错误，请稍后重试");
                break;
            default:
                sdk.loginListener.onFailture(203, "登录失败，请稍后重试");
        }
    }
}
