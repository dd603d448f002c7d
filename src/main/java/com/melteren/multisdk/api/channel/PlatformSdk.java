/*
 * Implements SDKInterface on top of a _5Gwan platform object, which the constructor creates once
 * from the InitBean's app id and key. Account change, login and switch-account calls wrap the
 * caller's ResultListener in adapter listeners that the platform invokes later. Login also
 * verifies the session with a server before it reports. Payment skips the platform object and
 * posts an order-creation request, with a PlatformOrderHandler receiving the response. The
 * lifecycle and role-info hooks are empty.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;

public class PlatformSdk implements SDKInterface {
    _5Gwan platform;

    public PlatformSdk(Context context, InitBean bean) {
        this.platform = new _5Gwan(context, bean.getAppid(), bean.getAppkey());
        FGwan.sendLog("初始化信息：key:" + bean.getAppid());
    }

    public void updateContext(Context context) {
        this.platform.setCurrentContext(context);
    }

    @Override
    public void changeAccount(Context context, ResultListener listener) {
        this.platform.changeAccount(new ChangeAccountListener(this, listener));
    }

    @Override
    public void login(Context context, ResultListener listener, LoginOptions options) {
        // A null listener skips login entirely: no platform login starts and nothing is reported.
        if (listener != null) {
            this.platform.login(new LoginVerifyListener(this, context, listener));
        }
    }

    @Override
    public void logout(Context context, ResultListener listener) {
        this.platform.logout();
        // Success is reported at once with an empty Bundle, so the listener must not be null here,
        // unlike in login.
        listener.onSuccess(new Bundle());
    }

    @Override
    public void pay(Context context, String pid, String gid, int money, String extroData, ResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(context));
        params.put("token", SdkUtils.getToken(context));
        params.put("object", extroData);
        // signature is the double digest of "<appKey>_<token>"
        params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context))));
        // The amount is sent as a decimal string, so 600 becomes "600"; gid goes out as sid and
        // pid as productName.
        params.put("money", money + "");
        params.put("sid", gid);
        params.put("productName", pid);
        FGwan.sendLog("Acme充值提交：object=" + extroData + ", money=" + money + ", sid=" + gid + ", productName=" + pid);
        HttpClient.request("https://api.acme.example:9000/sdk/order/create.php", params, new PlatformOrderHandler(this, listener));
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setSwitchAccountListener(ResultListener listener) {
        this.platform.setSwitchAccountListener(new PlatformSwitchAccountListener(this, listener));
    }

    @Override
    public void submitRoleInfo(String actionType, String serverId, String roleId, String serverName, String roleName, String serverUserId, String balance, String sex) {
    }
}
