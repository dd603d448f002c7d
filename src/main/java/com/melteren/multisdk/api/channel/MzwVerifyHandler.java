/*
 * Processes the login-verification reply for Muzhiwan and reaches all channel state through the
 * MzwLoginCallback it was built with. It resets the channel's processing flag and logs the encoded
 * reply. On state 1 it saves the token, username and an encoded pass code in the channel's
 * context, then delivers a Bundle with token, userid and username to the channel listener. State 0
 * forwards the server message. Network errors, other message codes and parse errors end in
 * onFailture with code 203, and every case except an unknown code also sends a log line.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class MzwVerifyHandler extends Handler {
    /**
     * The callback's channel field supplies the processing flag, context and listener used below.
     */
    final MzwLoginCallback callback;

    MzwVerifyHandler(MzwLoginCallback mzwLoginCallback) {
        callback = mzwLoginCallback;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        callback.channel.processing = false;
        if (msg.obj != null) {
            FGwan.sendLog("调用登录接口:从Nebula得到信息:"
                    + CryptoUtils.encode(msg.obj.toString()));
        }
        switch (msg.what) {
            case 1:
                try {
                    // A null obj reaching this point throws and is handled by the catch like any
                    // parse error.
                    JSONObject result = new JSONObject(msg.obj.toString());
                    int state = result.getInt("state");
                    if (state == 1) {// 用户验证成功
                        JSONObject userinfo = result.getJSONObject("data");
                        String token = userinfo.getString("token");
                        SdkUtils.saveToken(callback.channel.context, token);
                        String userid = userinfo.getString("userid");
                        String username = userinfo.getString("username");
                        SdkUtils.saveUserName(callback.channel.context, username);
                        String passCode = userinfo.getString("pass_code");
                        SdkUtils.savePassCode(callback.channel.context, CryptoUtils.encode(passCode));
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        bundle.putString("userid", userid);
                        bundle.putString("username", username);
                        FGwan.sendLog("调用登录接口:与Nebula交互成功，返回onSuccess信息:"
                                + CryptoUtils.encode(bundle.toString()));
                        callback.channel.listener.onSuccess(bundle);
                    } else if (state == 0) {
                        callback.channel.listener.onFailture(203, result
                                .getString("message"));
                        FGwan.sendLog("登录回调监听：Nebula服务器返回错误信息："
                                + result.getString("message"));
                    }
                } catch (Exception e) {
                    callback.channel.listener.onFailture(203, "登录失败，请稍后重试");
                    FGwan.sendLog("登录回调监听：处理Nebula交互得到信息出现异常："
                            + e.getMessage());
                }
                break;
            case -1:
                callback.channel.listener.onFailture(203, "网络错误，请稍后重试");
                FGwan.sendLog("登录回调监听：跟Nebula服务器交互网络错误");
                break;
            default:
                callback.channel.listener.onFailture(203, "登录失败，请稍后重试");
                break;
        }
    }
}
