/*
 * Turns the login-verification reply into a login result. A what=1 message's body is parsed as
 * JSON; on state 1 the token and username from "data" are saved through SdkUtils, and a Bundle
 * with token, userid and username goes to onSuccess. Every failure, including a network error, is
 * reported with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;

import org.json.JSONObject;

class PlatformVerifyHandler extends Handler {
    final LoginVerifyListener loginListener;
    private final Context context;
    private final ResultListener resultListener;

    PlatformVerifyHandler(LoginVerifyListener listener, ResultListener resultListener, Context context) {
        this.loginListener = listener;
        this.resultListener = resultListener;
        this.context = context;
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        switch (message.what) {
            case -1:
                this.resultListener.onFailture(203, "网络错误，请稍后重试");
                return;
            case 1:
                try {
                    // A null obj or malformed JSON throws here, and the catch reports it as a
                    // generic login failure.
                    JSONObject object = new JSONObject(message.obj.toString());
                    int state = object.getInt("state");
                    if (state == 1) {
                        // object now points at the inner "data" object, so the getString calls
                        // below read from it. A missing userid or username throws after the token
                        // has already been saved, and onSuccess is then skipped.
                        object = object.getJSONObject("data");
                        String token = object.getString("token");
                        SdkUtils.saveToken(this.context, token);
                        String userid = object.getString("userid");
                        String username = object.getString("username");
                        SdkUtils.saveUserName(this.context, username);
                        Bundle data = new Bundle();
                        data.putString("token", token);
                        data.putString("userid", userid);
                        data.putString("username", username);
                        this.resultListener.onSuccess(data);
                        return;
                    } else if (state == 0) {
                        this.resultListener.onFailture(203, object.getString("message"));
                        return;
                    } else {
                        // Any other state returns with no callback.
                        return;
                    }
                } catch (Exception e) {
                    this.resultListener.onFailture(203, "登录失败，请稍后重试");
                    return;
                }
            default:
                this.resultListener.onFailture(203, "登录失败，请稍后重试");
                return;
        }
    }
}
