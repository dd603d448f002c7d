/*
 * Adapts the Huawei id and pay plugins to the SDKInterface contract. Plugins are fetched from a
 * MicroKernelFramework that is started on demand. Login hands the id plugin a
 * HuaweiUserInfoCallback. Pay checks that the wallet package is installed, loads the pay plugin
 * and posts an order request whose response goes to HuaweiOrderHandler. A static busy flag, shared
 * with the callback classes, blocks a second login or pay until something clears it. payListener
 * is static so HuaweiPayHandler can reach it.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.cyberio.FGwan;
import com.cyberio.app.AppHelper;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.huawei.plugin.PluginCallback;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.deviceCloud.microKernel.util.EXLogger;
import com.huawei.gamebox.buoy.sdk.IBuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class HuaweiSdkAdapter implements SDKInterface {

    /**
     * Set by login and pay and cleared on their failure paths and by the result handlers; while it
     * is true, new requests only show a toast.
     */
    public static boolean busy = false;
    /**
     * Static, so each new adapter replaces it; login reads its app id.
     */
    public static InitBean initBean;

    private Context context;

    /**
     * Tag for the DebugConfig.d messages.
     */
    private final String platform = "Huawei";

    private ResultListener loginListener;

    public static ResultListener payListener;

    private IBuoyOpenSDK buoy;
    private MicroKernelFramework framework;

    // huawei id
    IHwIDOpenSDK idSdk;
    // huawei pay
    IHuaweiPay huaweiPay;

    /**
     * Buoy SDK logging follows InitBean.getDebug(): only the value 1 turns it on.
     */
    public HuaweiSdkAdapter(Context appContext, InitBean initBean) {
        this.context = appContext;
        HuaweiSdkAdapter.initBean = initBean;
        boolean debug = initBean.getDebug() == 1;
        DebugConfig.setLog(debug);
        EXLogger.setLevel(2);
    }

    @Override
    public void setSwitchAccountListener(ResultListener listener) {
    }

    /**
     * Creates the framework singleton once but calls start on every call. Any exception is
     * swallowed, so callers check framework for null instead of relying on a thrown error.
     */
    private void startFramework() {
        try {
            if (null == framework) {
                framework = MicroKernelFramework.getInstance(context);
            }
            framework.start();
        } catch (Exception e) {
        }
    }

    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * adapter.
     */
    Handler handler = new HuaweiPayHandler(this);

    /**
     * Returns true once idSdk is set. The service list is fetched; if it is empty, the plugin is
     * loaded and the list is fetched again, and the first entry is taken as the account SDK. An
     * idSdk kept from an earlier call also makes this return true when the lookup finds nothing.
     */
    @SuppressWarnings("rawtypes")
    private boolean loadIdSdk() {
        startFramework();
        if (null != framework) {
            // 检测单个插件
            framework.checkSinglePlugin("hwIDOpenSDK", new PluginCallback(framework));
            // 获取华为帐号服务
            List services = framework.getService("hwIDOpenSDK");
            if (services == null || services.size() == 0) {
                // 如果尚未加载该服务，load服务
                DebugConfig.d(platform, "第一次getService为空，并开始loadPlugin：hwIDOpenSDK");
                framework.loadPlugin("hwIDOpenSDK");
                DebugConfig.d(platform, "loadPlugin结束：hwIDOpenSDK");
                services = framework.getService("hwIDOpenSDK");
            } else {
                DebugConfig.d(platform, "hwIDOpenSDK 第一次getService不为空，services size="
                        + services.size());
            }

            if (services != null && !services.isEmpty()) {
                DebugConfig.d(platform, "hwIDOpenSDK 第二次getService不为空:" + services.get(0));
                idSdk = (IHwIDOpenSDK) services.get(0);
            } else {
                DebugConfig.d(platform, "获取插件为空 :  hwIDOpenSDK");
            }
            if (idSdk != null) {
                return true;
            } else {
                DebugConfig.d(platform, "获取插件为空 :  hwIDOpenSDK");
            }
        }
        return false;
    }

    /**
     * Unlike loadIdSdk, the pay object comes from the plugin context's "HuaweiPayApk" service; the
     * "HuaweiPaySDK" list only decides whether loadPlugin runs first. As with idSdk, a huaweiPay
     * kept from an earlier call makes this succeed.
     */
    @SuppressWarnings("rawtypes")
    private boolean loadPaySdk() {
        // 初始化框架
        startFramework();
        if (null != framework) {
            // 检测单个插件
            framework.checkSinglePlugin("HuaweiPaySDK", new PluginCallback(framework));
            // 获取华为支付服务
            List services = framework.getService("HuaweiPaySDK");
            if (services == null || services.size() == 0) {
                // 如果尚未加载该服务，load服务
                DebugConfig.d(platform, "第一次getService为空，并开始loadPlugin：HuaweiPaySDK");
                framework.loadPlugin("HuaweiPaySDK");
                DebugConfig.d(platform, "loadPlugin结束：HuaweiPaySDK");
            } else {
                DebugConfig.d(platform, "HuaweiPaySDK 第一次getService不为空，services size="
                        + services.size());
            }

            services = framework.getPluginContext().getService("HuaweiPayApk");
            // A null or empty list leaves obj null instead of failing on get(0).
            Object obj = services == null || services.isEmpty() ? null : services.get(0);
            if (obj != null) {
                huaweiPay = (IHuaweiPay) obj;
                DebugConfig.d(platform, "HuaweiPaySDK 第二次getService不为空:");
            } else {
                DebugConfig.d(platform, "HuaweiPaySDK 第二次getService为空:");
            }
            if (huaweiPay != null) {
                return true;
            } else {
                DebugConfig.d(platform, "获取插件为空 :  HuaweiPaySDK");
            }
        }
        return false;
    }

    /**
     * 从assets中复制apk并启动安装
     *
     * @param context Context
     * @param apkName 安装包名称
     * @return true 已启动安装，false 出现异常
     */
    final boolean installApk(final Context context, String apkName) {
        // The asset is copied into app-private file storage in 1 KB chunks. It is then opened
        // through a file Uri with the package-archive MIME type so the system installer handles
        // it. FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            InputStream is = context.getAssets().open(apkName);

            FileOutputStream fos = context.openFileOutput(apkName, Context.MODE_WORLD_READABLE);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            is.close();
            fos.close();
            File file = new File(context.getFilesDir().getPath() + "/" + apkName);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, such as a missing asset, yields false.
            return false;
        }
    }

    /**
     * Switching accounts is a plain re-login with null options, so it is also blocked while busy
     * is set.
     */
    @Override
    public void changeAccount(Context context, ResultListener listener) {
        FGwan.sendLog("切换账号，直接重新登录吧");
        this.login(context, listener,null);
    }

    @Override
    public void submitRoleInfo(String userName, String userId, String userLevel,
                               String roleName, String serverId, String serverName, String insGameCash, String cpPrivateInfo) {
    }

    @Override
    public void login(final Context context, final ResultListener listener, LoginOptions options) {
        // Stored even when the call is rejected as busy.
        loginListener = listener;
        if (busy) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
        } else {
            busy = true;
            if (loadIdSdk()) {
                // context must be an Activity, or the cast throws ClassCastException.
                idSdk.setLoginProxy((Activity) context, initBean.getAppid(),
                        new HuaweiUserInfoCallback(this, listener, context), new Bundle());
                idSdk.login(new Bundle());
            } else {
                busy = false;
                listener.onFailture(203, "加载登录插件失败，请重新登录.");
            }
        }
    }

    @Override
    public void logout(Context context, ResultListener listener) {
        // Success is reported first, whatever the state; the Huawei id logout and resource release
        // run only if a login has loaded idSdk.
        listener.onSuccess(new Bundle());
        if (idSdk != null) {
            // 登出华为帐号
            idSdk.logout();
            // 销毁华为浮标
            if (buoy != null) {
                buoy.destroy(context);
            }
            // 释放资源
            idSdk.releaseResouce();
        }
    }

    @Override
    public void onResume() {
        // Both lifecycle hooks act only on the buoy and do nothing while it is null.
        if (buoy != null) {
            buoy.showSamllWindow(context);
        }
    }

    @Override
    public void onStop() {
        if (buoy != null) {
            buoy.hideSmallWindow(context);
            buoy.hideBigWindow(context);
        }
    }

    @Override
    public void pay(final Context context, final String productName, final String sid, final int money,
                    final String object, ResultListener listener) {
        // Assigned before the busy check, so even a rejected call replaces the listener that
        // HuaweiPayHandler reports to.
        payListener = listener;
        if (busy) {
            Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
        } else {
            busy = true;
            boolean installed = AppHelper.isPackageInstalled(context,
                    "com.huawei.android.hwpay");
            if (!installed) {
                // Without the wallet, the flow stops at a dialog that the back key cannot dismiss,
                // and busy stays set on this path.
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle("您需要安装华为钱包后才能充值，点\"确定\"开始安装")
                        .setPositiveButton("确定", new HuaweiInstallClickListener(this, context, listener))
                        .setNegativeButton("取消", new CancelRechargeClickListener(this, listener))
                        .setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                if (loadPaySdk()) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("app_id", SdkUtils.getAppId(context));
                    requestParams.put("token", SdkUtils.getToken(context));
                    requestParams.put("object", object);
                    // sign is md5 applied twice to appKey + "_" + token; for example, key k and
                    // token t give md5(md5("k_t")).
                    requestParams.put(
                            "sign",
                            SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_"
                                    + SdkUtils.getToken(context))));
                    // money is sent as a decimal string, so 600 becomes "600".
                    requestParams.put("money", money + "");
                    requestParams.put("sid", sid);
                    requestParams.put("productName", productName);
                    final String url = "https://api.gamesdk.example:9000/sdk/order/create.php";
                    FGwan.sendLog("调用支付接口,提交参数：sid=" + sid + ", money=" + money
                            + ", productName=" + productName);
                    // busy is not cleared here, so it stays set while the order request is
                    // pending.
                    HttpClient.request(url, requestParams, new HuaweiOrderHandler(this, context, money,
                            object, sid, listener));
                } else {
                    // Clearing busy when the plugin fails to load lets the player retry at once.
                    busy = false;
                    listener.onFailture(203, "支付插件加载失败,请重试。");
                }
            }
        }
    }

}
