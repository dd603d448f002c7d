/*
 * Handles the backend's order-check reply for a purchase. On what 1 with state 1 it decodes data
 * into a PayBean with Gson. Type 0 starts the channel's online payment using the order id and the
 * role details held by the owning XiaomiSdk, and the result returns through
 * XiaomiPayProcessListener. Any other type charges through _5Gwan with XiaomiFgPayResultListener.
 * Server errors, network errors (what -1), parse failures and unknown codes reach the listener as
 * status -1 failures.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import org.json.JSONObject;

/**
 * 小米支付处理器
 */
class XiaomiPayHandler extends Handler {
    /**
     * 小米所有接口父对象
     */
    final XiaomiSdk owner;
    /**
     * 应用程序监听器引用
     */
    private final ResultListener listener;
    /**
     * 活动(俗称应用界面)引用
     */
    private final Context context;
    /**
     * 产品名称
     */

    private final String productName;
    /**
     * 说明数据
     */
    private final String extra;

    /**
     * 小米支付处理器构造方法，用于外部支付方法接收外部引用值
     */
    XiaomiPayHandler(XiaomiSdk xiaomiSdk, ResultListener resultListener,
                     Context context, String productName, String extra) {
        owner = xiaomiSdk;
        listener = resultListener;
        this.context = context;
        this.productName = productName;
        this.extra = extra;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Cleared on every reply before branching, so the payment step that follows runs with busy
        // already false.
        owner.busy = false;
        // The null check guards only the log; case 1 still calls msg.obj.toString(), and a null
        // obj there ends in the catch.
        if (msg.obj != null) {
            FGwan.sendLog("调用支付接口:从Nebula得到信息:" + msg.obj.toString());
        }
        switch (msg.what) {
            case 1:
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    int state = result.getInt("state");
                    if (state == 1) {// 条件检验成功，可以进行支付
                        String data = result.getString("data");
                        // data is itself a JSON string that is parsed a second time into PayBean.
                        PayBean bean = new Gson().fromJson(data, PayBean.class);
                        if (bean.getType() == 0) {//小米
                            MiBuyInfoOnline miBuyInfoOnline = new MiBuyInfoOnline();
                            // The same change_id fills both the order id and the user-info field.
                            miBuyInfoOnline.setCpOrderId(bean.getChange_id());
                            miBuyInfoOnline.setCpUserInfo(bean.getChange_id());
                            miBuyInfoOnline.setMiBi(bean.getMoney());
                            Bundle mBundle = new Bundle();
                            // The role values are read from the owner when the reply arrives; any
                            // that were never set go in as null, which putString accepts.
                            mBundle.putString("balance", owner.balance);
                            mBundle.putString("vip", owner.vip);
                            mBundle.putString("lv", owner.roleLevel);
                            mBundle.putString("partyName", owner.partyName);
                            mBundle.putString("roleName", owner.roleName);
                            mBundle.putString("roleId", owner.roleId);
                            mBundle.putString("serverName", owner.zoneName);
                            //使用线上版接口
                            MiCommplatform.getInstance().miUniPayOnline(
                                    (Activity) context, miBuyInfoOnline, mBundle,
                                    new XiaomiPayProcessListener(this, listener));
                        } else {// 平台支付
                            // A new _5Gwan is built for each payment from the stored app id and
                            // key.
                            _5Gwan fg = new _5Gwan(context,
                                    SdkUtils.getAppId(context),
                                    SdkUtils.getAppKey(context));
                            // Only the amount comes from the server's bean; productName and extra
                            // are the ones given to the constructor.
                            fg.pay(bean.getMoney(), productName, this.extra, new XiaomiFgPayResultListener(this, listener));
                        }
                    } else if (state == 0) {// 服务器返回错误
                        // A state other than 0 or 1 matches neither branch and leaves the listener
                        // without a callback.
                        listener.onFailture(-1,
                                result.getString("message"));
                    }
                } catch (Exception e) {
                    // One generic message covers JSON, Gson and payment-start exceptions alike.
                    listener.onFailture(-1, "支付失败，请稍后重试");
                }
                break;
            case -1:
                listener.onFailture(-1, "网络错误，请稍后重试");
                break;
            default:
                listener.onFailture(-1, "支付失败，请稍后重试");
                break;
        }
    }
}
