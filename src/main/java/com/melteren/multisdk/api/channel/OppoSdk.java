/*
 * Implements SDKInterface for the game-center SDK. The constructor configures and initialises that
 * SDK, and login, account switching, payment and role reporting forward to GameCenterSDK or the
 * server, each with a callback object that calls back into this instance. One processing flag
 * makes login, changeAccount and pay refuse to start while a request is running; login and pay set
 * it, and the callbacks clear it or raise it again. The stored context is cast to Activity for the
 * sprite and for role submission, so the instance must be built with an Activity.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.MoneyActivity;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;

public class OppoSdk implements SDKInterface {

    private GameCenterSettings settings;
    private Context context;
    InitBean initBean;
    /**
     * Package-visible so the login callbacks can clear or raise it; login, pay and changeAccount
     * read it.
     */
    boolean processing = false;

    public OppoSdk(Context context, InitBean initBean) {
        this.context = context;
        this.initBean = initBean;
        initSdk();
    }

    private void initSdk() {
        settings = new OppoGameSettings(this, initBean.getAppid(), initBean.getAppkey());
        FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:" + initBean.getFgAppid()
                + " k:***");
        FGwan.sendLog("初始化信息：key:" + initBean.getAppid() + " secret:***");
        // These static flags are set before GameCenterSDK.init so the init uses them: debug mode
        // is on only when getDebug() is 1, and portrait only when getLandScape() is 0.
        GameCenterSettings.isDebugModel = initBean.getDebug() == 1;
        GameCenterSettings.isOritationPort = initBean.getLandScape() == 0;
        GameCenterSettings.proInnerSwitcher = false;
        GameCenterSettings.rate = initBean.getRate();
        GameCenterSDK.init(settings, context);
        FGwan.sendLog("初始化完成");
    }

    /**
     * Second half of login, reached from ReLoginCallback and LoginRetryCallback: the activity
     * becomes the SDK's current context before doGetUserInfo, and LoginUserInfoCallback then sends
     * the result to the server.
     */
    public void loadUserInfo(Activity activity, ResultListener listener) {
        GameCenterSDK.setmCurrentContext(activity);
        GameCenterSDK.getInstance().doGetUserInfo(new LoginUserInfoCallback(this, activity, listener), activity);
    }

    @Override
    public void changeAccount(Context context, ResultListener listener) {
        if (processing) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
            return;
        }
        FGwan.sendLog("调用OPPO的切换账号接口");
        GameCenterSDK.getInstance().doReLogin(new OppoSwitchAccountCallback(this, context, listener), (Activity) context);
    }

    @Override
    public void setSwitchAccountListener(ResultListener listener) {

    }

    @Override
    public void login(Context context, ResultListener listener, LoginOptions loginOptions) {
        FGwan.sendLog("调用登录接口");
        if (processing) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
            return;
        }
        // processing is set before any SDK call; the catch clears it and reports 201 if the
        // Activity cast or the SDK call throws right away.
        processing = true;
        try {
            GameCenterSDK.setmCurrentContext((Activity) context);
            GameCenterSDK.getInstance().doGetUserInfo(new LoginStatusCallback(this, context, listener), (Activity) context);
        } catch (Exception e) {
            FGwan.sendLog("调用登录接口:登录出现异常:" + e.getMessage());
            processing = false;
            listener.onFailture(201, "登录失败，请重新登录");
        }
    }

    @Override
    public void logout(Context context, ResultListener listener) {
        // Reports success immediately without calling the game-center SDK.
        listener.onSuccess(new Bundle());
    }

    @Override
    public void onResume() {
        GameCenterSDK.getInstance().doShowSprite(null, (Activity) context);
    }

    @Override
    public void onStop() {
        GameCenterSDK.getInstance().doDismissSprite((Activity) context);

    }

    @Override
    public void pay(Context context, String productName, String roleId, int productPrice, String callbackInfo, ResultListener listener) {
        FGwan.sendLog("调用支付接口");
        if (processing) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
            return;
        }
        // A price of 0 opens MoneyActivity with usesdk 7. The static pendingPayListener holds the
        // caller's details across the activity switch, and processing stays unset meanwhile.
        if (productPrice == 0) {
            // 金额为0时先打开金额选择界面，选定金额后再次发起支付
            pendingPayListener = new OppoPayMoneyListener(this, context, productName, roleId, callbackInfo, listener);
            Intent moneyIntent = new Intent(context, MoneyActivity.class);
            moneyIntent.putExtra("usesdk", 7);
            context.startActivity(moneyIntent);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(context));
        params.put("token", SdkUtils.getToken(context));
        params.put("object", callbackInfo);
        // The sign is md5(md5(appKey + "_" + token)), and money goes as a decimal string, so a
        // price of 600 is sent as "600".
        params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context))));
        params.put("money", productPrice + "");
        params.put("sid", roleId);
        // The product name is sent with a leading asterisk, so "Gems" becomes "*Gems".
        params.put("productName", "*" + productName);
        FGwan.sendLog("调用支付接口:提交登录信息到SdkHub:object=" + callbackInfo + ", money=" + productPrice + ", sid=" + roleId + ", productName=" + productName);
        processing = true;
        HttpClient.request("https://app.gamesdk.example:9000/sdk/order/create.php", params,
                new OppoOrderCreateHandler(this, listener, context, callbackInfo, roleId));
    }

    public static ResultListener pendingPayListener;

    @Override
    public void submitRoleInfo(String roleId, String roleName, String roleLevel, String serverId, String serverName, String balance, String vip, String gamePartyName) {
        FGwan.sendLog("提交角色信息到oppo step1");
        // gameId defaults to 1 and is parsed from serverId after every S or s is removed. "S12"
        // gives 12, while "abc" or a null serverId throws, is logged and keeps 1.
        int gameId = 1;
        try {
            gameId = Integer.parseInt(serverId.replace("S", "").replace("s", ""));
        } catch (Exception e) {
            FGwan.sendLog("serverId转型失败:" + e.getMessage());
        }
        FGwan.sendLog("提交角色信息到oppo step2");
        // Sent as a query-style string such as gameId=12&service=name&role=id&grade=level;
        // roleName, balance, vip and the party name are not included.
        String gameRoleInfo = "gameId=" + gameId + "&service=" + serverName + "&role=" + roleId + "&grade=" + roleLevel;
        GameCenterSDK.getInstance().doSubmitExtendInfo(new OppoRoleInfoCallback(this), gameRoleInfo, (Activity) context);
    }
}
