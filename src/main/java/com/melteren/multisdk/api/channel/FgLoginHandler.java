/*
 * Handles the backend's user-verification reply after channel login. On what 1 it parses msg.obj
 * as JSON, saves the token, user name and an encoded pass code through SdkUtils, and reports
 * token, userid and username to the SDK's loginListener. Network errors (what -1), parse errors
 * and any other code become status-203 failures. The SDK is reached through owner.owner, so the
 * XiaomiLoginHandler's owner must be set before a message arrives.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

/**
 * 小米登录后，进入服务器验证用户，并获取登录返回的信息后的回调
 */
class FgLoginHandler extends Handler {
    final XiaomiLoginHandler owner;

    FgLoginHandler(XiaomiLoginHandler handler) {
        owner = handler;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Cleared first, whatever the outcome, so the next login is not refused.
        this.owner.owner.busy = false;
        switch (msg.what) {
            case 1:
                try {
                    // Expects a shape like
                    // {"state":1,"data":{"token":..,"userid":..,"username":..,"pass_code":..}}; a
                    // missing key throws JSONException and lands in the catch below.
                    JSONObject result = new JSONObject(msg.obj.toString());
                    int state = result.getInt("state");
                    if (state == 1) {// 用户验证成功
                        JSONObject userinfo = result.getJSONObject("data");
                        String token = userinfo.getString("token");
                        SdkUtils.saveToken(this.owner.owner.context, token);
                        String userid = userinfo.getString("userid");
                        String username = userinfo.getString("username");
                        SdkUtils.saveUserName(this.owner.owner.context, username);
                        String passCode = userinfo.getString("pass_code");
                        // Only the pass code is stored encoded; the token and user name are saved
                        // as received.
                        SdkUtils.savePassCode(this.owner.owner.context, CryptoUtils.encode(passCode));
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        bundle.putString("userid", userid);
                        bundle.putString("username", username);
                        // The bundle is encoded before it goes into the log line.
                        FGwan.sendLog("调用登录接口:与Nebula交互成功，返回onSuccess信息:"
                                + CryptoUtils.encode(bundle.toString()));
                        this.owner.owner.loginListener.onSuccess(bundle);
                    } else if (state == 0) {
                        this.owner.owner.loginListener.onFailture(203,
                                result.getString("message"));

                        FGwan.sendLog("登录回调监听：Nebula服务器返回错误信息："
                                + result.getString("message"));
                    }
                } catch (Exception e) {
                    // Catches JSON errors and anything the save or listener calls throw, and sends
                    // one generic failure.
                    this.owner.owner.loginListener.onFailture(203,
                            "登录失败，请稍后重试");
                    FGwan.sendLog("登录回调监听：处理Nebula交互得到信息出现异常："
                            + e.getMessage());
                }
                break;
            case -1:
                this.owner.owner.loginListener.onFailture(203,
                        "网络错误，请稍后重试");
                FGwan.sendLog("登录回调监听：跟Nebula服务器交互网络错误");
                break;
            default:
                // Any other what value fails with the generic message and sends no log.
                this.owner.owner.loginListener.onFailture(203,
                        "登录失败，请稍后重试");
                break;
        }
    }
}
