/*
 * Reacts to the order-creation reply for FgwanChannel by starting a _5Gwan payment. Only a what 1
 * reply with state 1 and a PayBean type other than 0 proceeds. That path passes the amount, plus
 * the object and server id captured at construction, with a PayOrderListener wrapping this handler
 * and the listener. Type 0, state 0, network errors, exceptions and other what values report
 * onFailture with 203, and any other state returns silently.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class FgwanPayOrderHandler extends Handler {
    final FgwanChannel channel;
    private final Context context;
    private final ResultListener listener;
    private final String payObject;
    private final String serverId;

    FgwanPayOrderHandler(FgwanChannel sdk, ResultListener listener, Context context, String object, String serverId) {
        this.channel = sdk;
        this.listener = listener;
        this.context = context;
        this.payObject = object;
        this.serverId = serverId;
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        // Logs an empty string rather than calling toString on a null obj.
        FGwan.sendLog("从服务器得到数据:" + (message.obj == null ? "" : message.obj.toString()));
        switch (message.what) {
            case -1:
                this.listener.onFailture(203, "网络错误，请稍后重试");
                return;
            case 1:
                try {
                    // A null obj with what 1 throws here and ends in the catch's generic failure.
                    JSONObject object = new JSONObject(message.obj.toString());
                    int state = object.getInt("state");
                    if (state == 1) {
                        PayBean bean = new Gson().fromJson(object.getString("data"), PayBean.class);
                        // Type 0 has no payment path in this handler and is reported as a failure
                        // below.
                        if (bean.getType() != 0) {
                            // The app id and key come from SdkUtils on the stored context;
                            // PayOrderListener gets this handler and the caller's listener.
                            new _5Gwan(this.context, SdkUtils.getAppId(this.context), SdkUtils.getAppKey(this.context)).pay(bean.getMoney(), this.payObject, this.serverId, new PayOrderListener(this, this.listener));
                            return;
                        }
                        this.listener.onFailture(203, "支付失败，请稍后重试");
                        return;
                    } else if (state == 0) {
                        this.listener.onFailture(203, object.getString("message"));
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    this.listener.onFailture(203, "支付失败，请稍后重试");
                    return;
                }
            default:
                this.listener.onFailture(203, "支付失败，请稍后重试");
                return;
        }
    }
}
