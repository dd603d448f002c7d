/*
 * Connects the Wandou games API to the shared SDK interface by starting WdjActivity with an int
 * "type" extra: 0 for login, 1 for pay, 2 for account switch and 3 for logout. The result
 * listeners and the busy flag are static so that code outside this instance can reach them, and
 * each request stores its listener before the activity starts. While inProgress is set, login,
 * switch and pay are refused with a toast, but logout always goes ahead.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.WdjActivity;
import com.melteren.multisdk.WdjApplication;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

/**
 * 代理wandou SDK
 */
public class WandouSdk implements SDKInterface {

    private WandouGamesApi gamesApi;
    private Context context;

    public static InitBean initBean;
    /**
     * Login, switch and pay set this, and nothing in this class clears it, so it stays set until
     * code outside the class resets it.
     */
    public static boolean inProgress = false;
    public static ResultListener loginListener;
    public static ResultListener payListener;
    public static ResultListener switchAccountListener;
    public static ResultListener logoutListener;


    /**
     * The context is cast to Activity for gamesApi.init, so it must be one; the API instance comes
     * from WdjApplication.
     */
    public WandouSdk(Context context, InitBean initBean) {
        this.context = context;
        this.initBean = initBean;
        FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:" + initBean.getFgAppid());
        FGwan.sendLog("初始化信息：key:" + initBean.getAppid());
        gamesApi = WdjApplication.getGameApi();
        gamesApi.init((Activity) context);
        FGwan.sendLog("初始化完成");
    }

    /**
     * Replaces the context that onResume and onStop cast to Activity and pass to the games API.
     */
    public void setCurrentContext(Context mContext) {
        FGwan.sendLog("wdj setCurrentContext...");
        this.context = mContext;
    }

    /**
     * Does nothing, so switchAccountListener is never assigned in this class.
     */
    @Override
    public void setSwitchAccountListener(ResultListener rl) {
    }

    @Override
    public void changeAccount(Context context, ResultListener rl) {
        FGwan.sendLog("调用切换登录接口");
        // The listener is replaced even when the request is refused, so a refused call takes over
        // the callback of the request that is still running; login does the same.
        loginListener = rl;
        if (inProgress) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
        } else {
            inProgress = true;
            Intent intent = new Intent(context, WdjActivity.class);
            intent.putExtra("type", 2);
            context.startActivity(intent);
        }
    }

    @Override
    public void login(Context context, ResultListener rl, LoginOptions lo) {
        FGwan.sendLog("调用登录接口");
        loginListener = rl;
        if (inProgress) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
        } else {
            inProgress = true;
            Intent intent = new Intent(context, WdjActivity.class);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        }
    }

    @Override
    public void logout(Context context, ResultListener rl) {
        logoutListener = rl;
        Intent intent = new Intent(context, WdjActivity.class);
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        this.gamesApi.onResume((Activity)this.context);
    }

    @Override
    public void onStop() {
        this.gamesApi.onPause((Activity)this.context);
    }

    @Override
    public void pay(Context context, String productName, String serverId, int money, String object, ResultListener rl) {
        // Assigned before the busy check, so a refused pay still replaces the listener of the
        // payment in progress.
        payListener = rl;
        if (inProgress) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
        } else {
            inProgress = true;
            payListener = rl;
            Intent intent = new Intent(context, WdjActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("productName", productName);
            intent.putExtra("serverId", serverId);
            intent.putExtra("object", object);
            intent.putExtra("money", money);
            context.startActivity(intent);
        }
    }

    @Override
    public void submitRoleInfo(String uid, String roleName, String level, String serverId, String serverName, String balance, String vip, String partyName) {
    }
}
