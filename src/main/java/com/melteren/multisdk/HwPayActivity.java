/*
 * Requests a Huawei payment order. onCreate first loads the Huawei pay plugin through
 * MicroKernelFramework into payInterface. It then posts the order fields from the launching
 * intent, plus the app id, token and a signature, to the order-creation endpoint. The server
 * response goes to a PayResultHandler built with the money, object and server id, and the activity
 * also holds an HwPayHandler.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.SdkUtils;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;

import java.util.List;

public class HwPayActivity extends Activity {
    MicroKernelFramework framework = null;
    IHuaweiPay payInterface = null;
    private final String platformName = "Huawei";
    String pluginName = "HuaweiPaySDK";

    private boolean initPlugin() {
        try {
            framework = MicroKernelFramework.getInstance(HwPayActivity.this);
            framework.start();
            // 获取插件
            List services = framework.getService(pluginName);
            if (services != null) {
                Log.e(platformName, "get " + pluginName + " services size:" + services.size());
            } else {
                Log.e(platformName, "get empty " + pluginName + " services");
            }

            // The plugin is loaded only when no HuaweiPaySDK service is registered yet, so an
            // already loaded plugin is reused.
            if (services == null || services.size() == 0) {
                Log.e(platformName, "begin to load " + pluginName);
                framework.loadPlugin(pluginName);
            }

            // An empty HuaweiPayApk service list throws here and is caught below, so initPlugin
            // returns false, the same as when the service is null.
            Object obj = framework.getPluginContext().getService("HuaweiPayApk").get(0);

            if (obj == null) {
                Log.e(platformName, "no huaweipay  interface HuaweiPayApk");
                return false;
            }
            payInterface = (IHuaweiPay) obj;
            return true;
        } catch (Exception e) {
            Log.e(platformName, e.toString(), e);
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPlugin();
        RequestParams params = new RequestParams();
        Intent intent = getIntent();
        String object = intent.getStringExtra("object");
        String serverId = intent.getStringExtra("serverId");
        String money = intent.getStringExtra("money");
        String productName=intent.getStringExtra("productName");
        params.put("app_id", SdkUtils.getAppId(HwPayActivity.this));
        params.put("token", SdkUtils.getToken(HwPayActivity.this));
        params.put("object", object);
        // Double MD5 of appKey + "_" + token: for app key "k" and token "t" the sign is
        // md5(md5("k_t")).
        params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(this) + "_" + SdkUtils.getToken(this))));
        params.put("money", money);
        params.put("sid", serverId);
        params.put("productName", productName);
        // 不记录 token 和 sign
        FGwan.sendLog("调用支付接口,提交参数：object=" + object + ", money=" + money + ", sid=" + serverId + ", productName=" + productName);
        HttpClient.request("https://app.gamesdk.example:9000/sdk/order/create.php", params, new PayResultHandler(this, money, object, serverId));
    }

    Handler handler = new HwPayHandler(this);
}
