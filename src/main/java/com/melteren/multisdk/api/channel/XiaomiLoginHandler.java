/*
 * Interprets the Xiaomi login result code passed as msg.what. On code 0 it takes the MiAccountInfo
 * from msg.obj and posts uid, session and nickname, with app id, device id and ad key, to the
 * verify endpoint, handing the response to FgLoginHandler. Other codes report failure or
 * cancellation through the owner's loginListener, which XiaomiSdk.login sets, so login must run
 * before any message arrives.
 */
package com.melteren.multisdk.api.channel;

import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

class XiaomiLoginHandler extends Handler {
    final XiaomiSdk owner;

    XiaomiLoginHandler(XiaomiSdk owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        int st = msg.what;
        CryptoUtils cu = new CryptoUtils();
        switch (st) {
            // Only -12 reports 205; -18006, -102 and any unlisted code report 203.
            case -18006:
                owner.loginListener.onFailture(203,"登录正在进行中");
                FGwan.sendLog("登录回调监听：登录正在进行中，返回203");
                break;
            case 0:// 登录成功
                MiAccountInfo info = (MiAccountInfo) msg.obj;
                RequestParams param = new RequestParams();
                param.put("app_id", SdkUtils.getAppId(owner.context));
                param.put("device_id", SdkUtils.getDeviceId(owner.context));
                param.put("ad_key", SdkUtils.getAdKey(owner.context));
                // uid is turned into a string by concatenation before it is added.
                param.put("uid", info.getUid() + "");
                param.put("session", info.getSessionId());
                param.put("nikename", info.getNikename());
                // The parameters are logged only after passing through CryptoUtils.encode.
                FGwan.sendLog("调用登录接口:提交登录信息到GameHub:"+CryptoUtils.encode(param.toString()));
                HttpClient.request("https://app.gameplatform.example:9000/sdk/user/verify.php", param, new FgLoginHandler(this));
                break;
            case -12://login canceled
                owner.loginListener.onFailture(205,"取消登录");
                FGwan.sendLog("登录回调监听：取消登录，返回205");
                break;
            case -102://login failture
                owner.loginListener.onFailture(203,"登录失败");
                FGwan.sendLog("登录回调监听：小米内部登录失败，返回203");
                break;
            default:
                owner.loginListener.onFailture(203,"登录失败");
                FGwan.sendLog("登录回调监听：小米内部登录失败，返回203");
        }
    }
}
