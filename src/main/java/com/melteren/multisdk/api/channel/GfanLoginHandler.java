/*
 * Finishes a Gfan login from the server's verification reply, and every message first clears
 * GfanSdk.busy through the login callback's owner. A what 1 reply with state 1 saves the token,
 * the user name and the pass code passed through CryptoUtils.decode. It then gives the token, user
 * id and user name to onSuccess. State 0 forwards the server message, and network errors (-1),
 * parse failures and any other what value report a fixed message, all with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

import org.json.JSONObject;

class GfanLoginHandler extends Handler{
    /**
     * The login callback, kept to reach its owner's busy flag.
     */
    final GfanLoginCallback sdk;
    private final ResultListener listener;

    private final Context context;

    GfanLoginHandler(GfanLoginCallback sdk, ResultListener listener, Context context){
        this.sdk = sdk;
        this.listener  = listener;
        this.context = context;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Cleared first, so GfanSdk accepts the next login or pay whatever this reply contains.
        sdk.owner.busy = false;
        if(msg.obj!=null){
            // Only logged when obj is present, and the logged text is passed through
            // CryptoUtils.decode.
            FGwan.sendLog("调用登录接口:从Hubplay得到信息:"+ CryptoUtils.decode(msg.obj.toString()));
        }
        switch (msg.what) {
            case 1:
                try {
                    // With what 1 and a null obj this throws, and the catch reports the generic
                    // failure.
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    int state = obj.getInt("state");
                    if(state==1){
                        JSONObject data = obj.getJSONObject("data");
                        String token = data.getString("token");
                        SdkUtils.saveToken(context, token);
                        String userId = data.getString("userid");
                        String userName = data.getString("username");

                        SdkUtils.saveUserName(context, userName);
                        String pass = data.getString("pass_code");
                        // The stored pass code is the decoded form of the server's pass_code.
                        SdkUtils.savePassCode(context, CryptoUtils.decode(pass));
                        Bundle bdl = new Bundle();
                        bdl.putString("token", token);
                        bdl.putString("userid", userId);
                        bdl.putString("username", userName);
                        FGwan.sendLog("调用登录接口:与Hubplay交互成功，返回onSuccess信息:"+CryptoUtils.decode(bdl.toString()));
                        // onSuccess is called inside the try, so an exception it throws also
                        // produces onFailture from the catch.
                        listener.onSuccess(bdl);
                    }else if(state==0){
                        listener.onFailture(203, obj.getString("message"));
                        FGwan.sendLog("登录回调监听：Hubplay服务器返回错误信息："+obj.getString("message"));
                    }
                } catch (Exception e) {
                    listener.onFailture(203, "登录失败，请稍后重试");
                    FGwan.sendLog("登录回调监听：处理Hubplay交互得到信息出现异常："+e.getMessage());
                }
                break;
            case -1:
                listener.onFailture(203, "网络错误，请稍后重试");
                FGwan.sendLog("登录回调监听：跟Hubplay服务器交互网络错误");
                break;
            default:
                listener.onFailture(203, "登录失败，请稍后重试");
                break;
        }
    }
}
