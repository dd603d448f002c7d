/*
 * Turns the order-creation reply from GfanSdk.pay into a payment. A what 1 reply with state 1 is
 * read into a PayBean. Type 0 pays through GfanPay with an Order built from the bean, and any
 * other type pays through _5Gwan with the object and server id given to GfanSdk.pay. State 0,
 * network errors, exceptions and other what values report onFailture with 203.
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
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.model.Order;

import org.json.JSONObject;

class GfanPayHandler  extends Handler {

    private final ResultListener listener;
    private final Context context;
    private final String object;
    private final String sid;
    final GfanSdk owner;

    GfanPayHandler(GfanSdk owner, ResultListener listener, Context context, String object, String sid){
        this.owner = owner;
        this.listener = listener;
        this.context = context;
        this.object = object;
        this.sid = sid;
    }
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Cleared before any outcome, so GfanSdk accepts another pay or login as soon as this
        // reply is handled, even while a payment screen is open.
        owner.busy = false;
        if(msg.obj!=null) {
            FGwan.sendLog("调用支付接口:从Hubplay得到信息:"+msg.obj.toString());
        }
        switch (msg.what) {
            case 1:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    int state = obj.getInt("state");
                    if(state==1){
                        String data = obj.getString("data");
                        Gson gson = new Gson();
                        PayBean bean = gson.fromJson(data, PayBean.class);
                        if(bean.getType()==0){
                            // The product name fills the first two Order arguments and the amount
                            // is money times 10, e.g. money 6 becomes 60; the order id is the
                            // server's change_id.
                            Order order = new Order(bean.getProductName(), bean.getProductName(), bean.getMoney()*10, bean.getChange_id());
                            GfanPay instance = GfanPay.getInstance(context);
                            instance.pay(order, new GfanPayResultCallback(this, listener));
                        }else {
                            _5Gwan gwan = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
                            // The app id and key are read from SdkUtils; FgPayResultAdapter
                            // receives this handler and the listener.
                            gwan.pay(bean.getMoney(),object, sid, new FgPayResultAdapter(this, listener));
                        }
                    }else if(state==0){
                        listener.onFailture(203, obj.getString("message"));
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
                break;
        }
    }
}
