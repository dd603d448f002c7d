/*
 * Implements SDKInterface over the MzwApiFactory login API. Login first initialises that API with
 * the screen orientation; MzwInitCallback then calls launchLogin, and MzwLoginCallback posts the
 * channel token to the backend for verification. Payment either asks SdkUtils for an amount when
 * money is 0, handing the request to MzwPayMoneyListener, or posts an order to the backend and
 * passes the reply to MzwOrderCreateHandler. The package-visible context, processing flag and
 * listener are shared with those callback classes, and processing makes a second login or payment
 * show a toast and return until a callback clears it.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.muzhiwan.sdk.login.MzwApiFactory;

public class MuzhiwanSdk implements SDKInterface {
    // 上下文
    Context context;
    /**
     * 初始化Bean
     */
    private InitBean initBean;
    /**
     * 等待中，当前是否在进行处理，防止重复提交
     */
    boolean processing = false;
    /**
     * 应用程序监听器
     */
    ResultListener listener;

    public MuzhiwanSdk(Context activity, InitBean initBean) {
        super();
        context = activity;
        this.initBean = initBean;
    }

    /**
     * The context must be an Activity, since doLogin takes one; a plain Context throws
     * ClassCastException. MzwInitCallback calls this once init reports code 1.
     */
    final void launchLogin() {
        MzwApiFactory.getInstance().doLogin((Activity) context,
                new MzwLoginCallback(this));
    }

    @Override
    public void changeAccount(Context context, ResultListener loginListener) {
        // Switching accounts runs a fresh login with no options.
        this.login(context, loginListener, null);
    }

    @Override
    public void login(Context context, ResultListener loginListener,
                      LoginOptions loginOptions) {
        // Stored before the busy check, so even a refused second call replaces the listener that
        // the pending login's callbacks will answer.
        listener = loginListener;
        if (processing) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
        } else {
            processing = true;
            // 横屏传1，否则传0
            int landscape = initBean.getLandScape() == 1 ? 1 : 0;
            // Init runs on every login; MzwInitCallback either goes on to doLogin or clears
            // processing and reports failure.
            MzwApiFactory.getInstance().init((Activity) context,
                    landscape, new MzwInitCallback(this, loginListener));
        }
    }

    @Override
    public void logout(Context context, ResultListener logoutListener) {
        // A failure in destroy is only printed; the finally block reports success to
        // logoutListener in every case.
        try {
            MzwApiFactory.getInstance().destroy(context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            logoutListener.onSuccess(new Bundle());
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void pay(final Context context, final String productName,
                    final String sid, int money, final String extra, final ResultListener listener) {
        if (processing) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
        } else {
            processing = true;
            // A zero amount means the price is not yet known, so it is fetched first; processing
            // stays set on this branch.
            if (money == 0) {
                this.listener = listener; // MzwPayMoneyListener answers channel.listener
                SdkUtils.requestMoney(context, 14, new MzwPayMoneyListener(this,
                        context, productName, sid, extra));
            } else {
                // 构建请求参数
                RequestParams params = new RequestParams();
                params.put("app_id", SdkUtils.getAppId(context));
                params.put("token", SdkUtils.getToken(context));
                params.put("object", extra);
                // The signature is md5 applied twice to appKey + "_" + token; with key k and token
                // t, the string "k_t" is hashed, then that hex digest is hashed again.
                params.put(
                        "sign",
                        SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context)
                                + "_" + SdkUtils.getToken(context))));
                params.put("money", String.valueOf(money));
                params.put("sid", sid);
                params.put("productName", productName);
                // The caller's listener goes straight to MzwOrderCreateHandler on this path, with
                // extra and sid, instead of through this.listener.
                HttpClient
                        .request("https://app.nebula.example:9000/sdk/order/create.php",
                                params,
                                new MzwOrderCreateHandler(this, listener,
                                        context, extra, sid));
            }
        }
    }

    @Override
    public void submitRoleInfo(String roleId, String roleName,
                               String roleLevel, String zoneId, String zoneName, String balance,
                               String vip, String partyName) {

    }

    @Override
    public void setSwitchAccountListener(ResultListener switchListener) {

    }
}
