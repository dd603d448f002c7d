/*
 * Receives the response of the verify request sent by MeizuSdk.verifyLogin and finishes the login.
 * It clears the adapter's busy flag and parses the JSON body. On success it stores the token, the
 * username and an encoded pass code through SdkUtils, then hands token, userid and username to the
 * listener in a Bundle.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class MeizuLoginHandler extends Handler{
    private final ResultListener listener;
    final MeizuSdk adapter;

    MeizuLoginHandler(MeizuSdk adapter, ResultListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super.dispatchMessage runs first, so any handleMessage or message callback fires before
        // the result is read; busy is cleared for every outcome.
        super.dispatchMessage(msg);
        adapter.busy = false;
        if(msg.obj!=null){
            FGwan.sendLog("调用登录接口:从GameHub得到信息");
        }
        // what 1 carries a response body in msg.obj, -1 is reported as a network error, and any
        // other value as a generic login failure.
        int st = msg.what;
        switch (st) {
            case 1:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int state = json.getInt("state");
                    // state 1 is success and state 0 forwards the server's message; any other
                    // state value notifies nobody.
                    if (state == 1) {
                        JSONObject data = json.getJSONObject("data");
                        Bundle ext = new Bundle();
                        String token = data.getString("token");
                        SdkUtils.saveToken(adapter.context, token);
                        String userid = data.getString("userid");
                        String username = data.getString("username");
                        SdkUtils.saveUserName(adapter.context, username);
                        String password = data.getString("pass_code");
                        SdkUtils.savePassCode(adapter.context, CryptoUtils.encode(password));
                        ext.putString("token", token);
                        ext.putString("userid", userid);
                        ext.putString("username", username);
                        FGwan.sendLog("调用登录接口:与GameHub交互成功，返回onSuccess信息:userid=" + userid + ", username=" + username);
                        listener.onSuccess(ext);
                    } else if (state == 0) {
                        listener.onFailture(203, json.getString("message"));
                        FGwan.sendLog("登录回调监听：GameHub服务器返回错误信息："+json.getString("message"));
                    }
                } catch (Exception e) {
                    listener.onFailture(203, "登录失败，请稍后重试");
                    FGwan.sendLog("登录回调监听：处理GameHub交互得到信息出现异常："+e.getMessage());
                }
                break;
            case -1:
                listener.onFailture(203, "网络错误，请稍后重试");
                FGwan.sendLog("登录回调监听：跟GameHub服务器交互网络错误");
                break;
            default:
                listener.onFailture(203, "登录失败，请稍后重试");
        }
    }

}
