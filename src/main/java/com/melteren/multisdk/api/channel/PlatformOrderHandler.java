/*
 * Handles the order-creation reply, which arrives as a Message: what=1 carries the server's JSON
 * body and what=-1 a network failure. On state 1, Gson parses the "data" object into a PayBean,
 * and the payment is started through sdk.platform.pay with a PayListener that holds this handler
 * and the caller's listener. State 0 passes the server's message to the listener's onFailture.
 */
package com.melteren.multisdk.api.channel;

import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.google.gson.Gson;

import org.json.JSONObject;

class PlatformOrderHandler extends Handler {
    final PlatformSdk sdk;
    private final ResultListener listener;

    PlatformOrderHandler(PlatformSdk sdk, ResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        // obj may be null, so it is checked before toString() in the log line.
        if (message.obj != null) {
            FGwan.sendLog("Acme充值返回:" + message.obj.toString());
        } else {
            FGwan.sendLog("Acme充值返回 msg.obj NUll");
        }
        switch (message.what) {
            case -1:
                this.listener.onFailture(-1, "网络错误，请稍后重试");
                FGwan.sendLog("Acme充值异常：网络错误");
                return;
            case 1:
                try {
                    // A null obj, malformed JSON, or a missing "state" or "data" key throws into
                    // the catch below, which reports a generic payment failure.
                    JSONObject object = new JSONObject(message.obj.toString());
                    int state = object.getInt("state");
                    if (state == 1) {
                        PayBean bean = new Gson().fromJson(object.getString("data"), PayBean.class);
                        this.sdk.platform.pay(bean.getMoney(), bean.getObject(), bean.getServerId(), new PayListener(this, this.listener));
                        return;
                    } else if (state == 0) {
                        this.listener.onFailture(-1, object.getString("message"));
                        return;
                    } else {
                        // A state other than 0 or 1 returns without notifying the listener.
                        return;
                    }
                } catch (Exception e) {
                    FGwan.sendLog("Acme支付发生异常：" + e.getMessage());
                    this.listener.onFailture(-1, "支付失败，请稍后重试");
                    return;
                }
            default:
                this.listener.onFailture(-1, "支付失败，请稍后重试");
                return;
        }
    }
}
