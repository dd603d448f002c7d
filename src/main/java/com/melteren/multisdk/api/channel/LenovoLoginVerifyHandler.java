/*
 * Processes the login-verification reply for the Lenovo channel through LenovoSdk's static state.
 * It clears LenovoSdk.busy, reads the JSON reply and reports to the static
 * LenovoSdk.loginListener. On state 1 it saves the token, username and pass code into
 * LenovoSdk.appContext, sends a log line and delivers a Bundle with token, userid and username.
 * State 0 forwards the server message. Network errors (what -1), unknown message codes and parse
 * errors each end in onFailture with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class LenovoLoginVerifyHandler extends Handler{
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        LenovoSdk.busy = false;
        // The reply content itself is not included in this log line.
        if(msg.obj!=null){
            FGwan.sendLog("调用登录接口:从Hubplay得到信息");
        }
        switch (msg.what) {
            case 1:
                try {
                    // A null obj or a non-JSON body throws inside the try and lands in the catch,
                    // which also logs the exception message.
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    int state = obj.getInt("state");
                    if(state==1){
                        JSONObject data = obj.getJSONObject("data");
                        String token = data.getString("token");
                        SdkUtils.saveToken(LenovoSdk.appContext, token);
                        String userId = data.getString("userid");
                        String userName = data.getString("username");

                        SdkUtils.saveUserName(LenovoSdk.appContext, userName);
                        String pass = data.getString("pass_code");
                        // The pass code is run through CryptoUtils.decode before it is saved.
                        SdkUtils.savePassCode(LenovoSdk.appContext, CryptoUtils.decode(pass));

                        Bundle bdl = new Bundle();

                        bdl.putString("token", token);
                        bdl.putString("userid", userId);
                        bdl.putString("username", userName);
                        FGwan.sendLog("调用登录接口:与Hubplay交互成功，返回onSuccess信息:userid=" + userId + ", username=" + userName);
                        LenovoSdk.loginListener.onSuccess(bdl);
                    }else if(state==0){
                        LenovoSdk.loginListener.onFailture(203, obj.getString("message"));
                        FGwan.sendLog("登录回调监听：Hubplay服务器返回错误信息："+obj.getString("message"));
                    }
                } catch (Exception e) {
                    LenovoSdk.loginListener.onFailture(203, "登录失败，请稍后重试");
                    FGwan.sendLog("登录回调监听：处理Hubplay交互得到信息出现异常："+e.getMessage());
                }
                break;
            case -1:
                LenovoSdk.loginListener.onFailture(203, "网络错误，请稍后重试");
                FGwan.sendLog("登录回调监听：跟Hubplay服务器交互网络错误");
                break;
            default:
                LenovoSdk.loginListener.onFailture(203, "登录失败，请稍后重试");
                break;
        }
    }
}
