/*
 * Implements SDKInterface for the Lenovo channel. Login runs Lenovo auto-login, and its
 * AuthResultListener hands the session to verifyLogin, which posts it to the Hubplay verify
 * endpoint. Pay either fetches the amount first when money is 0 or posts an order-creation request
 * handled by LenovoOrderCreateHandler. A static busy flag, shared with AuthResultListener, makes
 * overlapping login and pay calls show a toast and return. The constructor must run first, because
 * verifyLogin reads the static appContext it sets.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

public class LenovoSdk implements SDKInterface{

    /**
     * Static, so it spans instances; login and pay set it, and AuthResultListener clears it when
     * auth fails.
     */
    static boolean busy = false;

    private ResultListener payListener;

    InitBean initBean;
    /**
     * 登录校验时使用的上下文
     */
    public static Context appContext;

    /**
     * Assigned before the busy check, so a rejected login call still replaces the stored listener.
     */
    public static ResultListener loginListener;



    /**
     * The context must be an Activity, because it is cast to one for LenovoGameApi.doInit.
     */
    public LenovoSdk(Context context, InitBean bean) {
        appContext = context;
        this.initBean = bean;
        FGwan.sendLog("init info :" + " 5gappid:" + initBean.getFgAppid() + " paid:" + initBean.getPayid());
        LenovoGameApi.doInit((Activity)context, bean.getAppid());

    }
    @Override
    public void changeAccount(Context context, ResultListener listener) {
        // Reuses the full login flow with null options, so the same busy guard applies.
        login(context, listener, null);
    }

    @Override
    public void login(Context context, ResultListener listener, LoginOptions options) {
        loginListener = listener;
        if (busy) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
            return;
        }
        busy = true;

        LenovoGameApi.doAutoLogin((Activity) context, new AuthResultListener(this, listener));
    }

    /**
     * Static so AuthResultListener can call it without an instance; its identifiers come from
     * appContext and lpsust is the Lenovo session id.
     */
    public static void verifyLogin(String lpsust) {
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(appContext));
        params.put("device_id", SdkUtils.getDeviceId(appContext));
        params.put("ad_key", SdkUtils.getAdKey(appContext));
        params.put("lpsust", lpsust);
        FGwan.sendLog("调用登录接口:提交登录信息到Hubplay");
        // The verification response is handled by LenovoLoginVerifyHandler rather than by the
        // caller's listener.
        HttpClient.request("https://app.hubplay.example:9000/sdk/user/verify.php", params, new LenovoLoginVerifyHandler());
    }
    @Override
    public void logout(Context context, ResultListener listener) {
        // No Lenovo call is made; the caller gets immediate success with an empty Bundle.
        Bundle bundle = new Bundle();
        listener.onSuccess(bundle);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void pay(Context context, String productName, final String sid, int money, final String object, final ResultListener listener) {
        this.payListener = listener;
        if (busy) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
            return;
        }
        busy = true;
        // A zero amount means the price is fetched first, and LenovoPayMoneyListener continues
        // with the same order arguments.
        if (money == 0) {
            SdkUtils.requestMoney(context, 16, new LenovoPayMoneyListener(this, context, productName, sid, object, listener));
        } else {
            RequestParams params = new RequestParams();
            params.put("app_id", SdkUtils.getAppId(context));
            params.put("token", SdkUtils.getToken(context));

            params.put("object", object);
            // Double MD5 of appKey, underscore and token; for key "k" and token "t" the sign is
            // md5(md5("k_t")).
            params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context)+"_"+SdkUtils.getToken(context))));
            // The amount is sent as a decimal string, so 600 becomes "600".
            params.put("money", money+"");
            params.put("sid", sid);
            params.put("productName", productName);
            FGwan.sendLog("提交参数：object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
            HttpClient.request("https://app.hubplay.example:9000/sdk/order/create.php", params, new LenovoOrderCreateHandler(this, listener, context, object, sid));
        }
    }

    @Override
    public void setSwitchAccountListener(ResultListener listener) {

    }

    @Override
    public void submitRoleInfo(String appid, String servierId, String servierName, String userId, String userName, String roleId, String roleName, String roleCTime) {

    }
}
