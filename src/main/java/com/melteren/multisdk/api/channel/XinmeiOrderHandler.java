/*
 * Handles the order-creation reply for a payment. It clears sdk.inProgress and logs the body. A
 * state-1 reply's "data" is then parsed into a PayBean whose type chooses the route. Type 0 pays
 * through GameProxy with a GamePayCallback that holds this handler and the caller's listener. Any
 * other type pays through _5Gwan with the object and server id given at construction. Failures are
 * reported with code 203.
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
import com.xinmei365.game.proxy.GameProxy;

import org.json.JSONObject;

class XinmeiOrderHandler extends Handler {
    private final Context context;
    private final String object;
    private final String serverId;
    private final ResultListener listener;
    final XinmeiSdk sdk;

    XinmeiOrderHandler(XinmeiSdk sdk, ResultListener listener, Context context, String object, String serverId) {
        this.sdk = sdk;
        this.listener = listener;
        this.context = context;
        this.object = object;
        this.serverId = serverId;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        sdk.inProgress = false;
        // obj can be null here, so it is logged as an empty string instead.
        FGwan.sendLog("支付返回:" + (msg.obj == null ? "" : msg.obj.toString()));
        switch (msg.what) {
            case 1:
                try {
                    JSONObject jb = new JSONObject(msg.obj.toString());
                    int state = jb.getInt("state");
                    if (state == 1) {//获取订单号成功
                        String orderInfo = jb.getString("data");
                        Gson gson = new Gson();
                        PayBean pb = gson.fromJson(orderInfo, PayBean.class);
                        if (pb.getType() == 0) {
                            // The amount is multiplied by 100 for GameProxy, so money 6 is passed
                            // as 600, while the _5Gwan path below gets the unscaled value. The
                            // literal 1 is passed right after the product name.
                            GameProxy.getInstance().pay(context, pb.getMoney() * 100, pb.getProductName(), 1, pb.getChange_id(), pb.getNotifyUrl(), new GamePayCallback(this, listener));
                        } else {
                            _5Gwan fgwan = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
                            // object and serverId come from the constructor, not from the PayBean.
                            fgwan.pay(pb.getMoney(), object, this.serverId, new XinmeiFgPayResultListener(this, listener));
                        }
                    } else if (state == 0) {//获取订单号失败
                        String errorMsg = jb.getString("message");
                        listener.onFailture(203, errorMsg);
                    }
                } catch (Exception e) {
                    listener.onFailture(203, "支付失败，请稍后重试");
                }
                break;
            case -1:
                listener.onFailture(203, "网络错误，请稍后重试");
                break;
            default:
                listener.onFailture(203, "支付失败，请稍后重试");
        }
    }
}
