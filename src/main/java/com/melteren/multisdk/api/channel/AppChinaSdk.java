/*
 * Connects the appchina user SDK to the shared SDK interface. Login opens the appchina login
 * screen, and a successful login has its ticket checked by the backend. A payment creates an order
 * on the backend. When pay gets an amount of zero, it first fetches the amount and comes back into
 * pay through AppChinaPayListener. The inProgress flag blocks a second login or payment while one
 * is running, and the callbacks clear it. The toolbar field is shared with the login callback and
 * cleared on logout.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.appchina.usersdk.AccountManager;
import com.appchina.usersdk.YYHToolBar;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

/**
 * 代理应用汇 SDK
 */
public class AppChinaSdk implements SDKInterface {

    /**
     * Static, so the value from the latest constructor is seen by every instance and by
     * AppChinaLoginCallback when it picks the screen orientation.
     */
    public static InitBean initBean;
    Context context;
    ResultListener loginListener;
    ResultListener switchAccountListener;
    /**
     * Only pay sets this; login checks it but never sets it. The login error callbacks clear it,
     * and so does the pay listener when the fetched amount or its failure arrives.
     */
    boolean inProgress = false;
    YYHToolBar toolBar;

    public AppChinaSdk(Context context, InitBean initBean) {
        this.context = context;
        this.initBean = initBean;
    }

    /**
     * Posts the app id, device id, ad key and login ticket to the verify endpoint;
     * AppChinaLoginVerifyHandler handles the response.
     */
    final void verifyTicket(String ticket) {
        RequestParams rp = new RequestParams();
        rp.put("app_id", SdkUtils.getAppId(context));
        rp.put("device_id", SdkUtils.getDeviceId(context));
        rp.put("ad_key", SdkUtils.getAdKey(context));
        rp.put("ticket", ticket);
        FGwan.sendLog("调用登录接口:提交登录信息到Nimbus");
        HttpClient.request("https://app.nimbus.example:9000/sdk/user/verify.php", rp, new AppChinaLoginVerifyHandler(this));// 服务器校验身份
    }

    @Override
    public void changeAccount(Context context, ResultListener rl) {
        FGwan.sendLog("进入应用汇切换账号");
        login(context, rl, null);
    }

    @Override
    public void login(Context context, ResultListener rl, LoginOptions lo) {
        loginListener = rl;
        if (inProgress) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
        } else {
            AccountManager.openYYHLoginActivity((Activity) context, initBean.getLandScape() == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, new AppChinaLoginCallback(this, context, rl));// 调用应用汇登录接口，注意要传入context，它是激活界面的上下文
        }
    }

    @Override
    public void logout(Context context, ResultListener rl) {
        Bundle bd = new Bundle();
        // Success is reported right away, before the toolbar is hidden. Nulling the field makes
        // the next login success build a new toolbar.
        rl.onSuccess(bd);
        if (toolBar != null) {
            toolBar.hide();
            toolBar = null;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void pay(final Context context, final String productName, final String serverId, int money, final String object, final ResultListener listener) {
        if (inProgress) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
        } else {
            inProgress = true;
            if (money == 0) {
                // 金额为 0 时先取得支付金额，再重新调用 pay
                SdkUtils.requestMoney(context, 17, new AppChinaPayListener(this, context, productName, serverId, object, listener));
            } else {
                RequestParams rp = new RequestParams();
                rp.put("app_id", SdkUtils.getAppId(context));
                rp.put("token", SdkUtils.getToken(context));
                rp.put("object", object);
                // The sign is MD5 applied twice to appKey + "_" + token; for example key k and
                // token t give md5(md5("k_t")).
                String needSign = SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context);
                rp.put("sign", SdkUtils.md5(SdkUtils.md5(needSign)));
                rp.put("money", money + "");
                rp.put("sid", serverId);
                rp.put("productName", productName);
                FGwan.sendLog("提交参数：object=" + object + ", money=" + money + ", sid=" + serverId + ", productName=" + productName);
                HttpClient.request("https://app.nimbus.example:9000/sdk/order/create.php", rp, new AppChinaPayOrderHandler(this, listener, context, object, serverId));
            }
        }
    }

    @Override
    public void setSwitchAccountListener(ResultListener rl) {
        this.switchAccountListener = rl;
    }

    @Override
    public void submitRoleInfo(String uid, String roleName, String level, String serverId, String serverName, String balance, String vip, String partyName) {
    }
}
