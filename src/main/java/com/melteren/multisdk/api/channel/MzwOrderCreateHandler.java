/*
 * Handles the order-creation reply for the Muzhiwan channel. It clears the channel's processing
 * flag and parses a state-1 reply into a PayBean. For type 0 it fills a Muzhiwan Order and starts
 * the channel's doPay with MzwPayCallback; for other types it pays through the platform SDK _5Gwan
 * and forwards the result through ResultForwarder. State 0 passes the server message on, and
 * network errors, unknown codes or parse failures end in onFailture with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.muzhiwan.sdk.login.MzwApiFactory;
import com.muzhiwan.sdk.pay.domain.Order;

import org.json.JSONObject;

class MzwOrderCreateHandler extends Handler {
    /**
     * 所属渠道SDK对象
     */
    final MuzhiwanSdk channel;
    /**
     * 应用程序监听器引用
     */
    private final ResultListener listener;
    /**
     * 活动(俗称应用界面)引用
     */
    private final Context context;
    /**
     * 说明数据
     */
    private final String extra;
    /**
     * sid
     */
    private final String sid;

    MzwOrderCreateHandler(MuzhiwanSdk muzhiwanSdk, ResultListener listener,
                        Context context, String extra, String sid) {
        channel = muzhiwanSdk;
        this.listener = listener;
        this.context = context;
        this.extra = extra;
        this.sid = sid;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // processing is reset for every reply, including failures, before the reply is inspected.
        channel.processing = false;
        switch (msg.what) {
            case 1:
                try {
                    // A null obj, a missing state field or malformed data throws here, and the
                    // catch reports it as the generic payment failure.
                    JSONObject result = new JSONObject(msg.obj.toString());
                    int state = result.getInt("state");
                    if (state == 1) {// 条件检验成功，可以进行支付
                        String data = result.getString("data");
                        PayBean bean = new Gson().fromJson(data, PayBean.class);
                        if (bean.getType() == 0) {//木纸玩
                            Order order = new Order();
                            order.setAccountname(bean.getUserName());
                            order.setProductdesc(bean.getProductDescription());
                            order.setProductid(bean.getProductId());
                            order.setProductname(bean.getProductName());
                            // change_id travels in the extern field of the Muzhiwan order.
                            order.setExtern(bean.getChange_id());
                            order.setMoney(bean.getMoney());
                            // The cast throws ClassCastException if context is not an Activity,
                            // and the catch turns that into the generic failure.
                            MzwApiFactory.getInstance().doPay((Activity) context,
                                    order, new MzwPayCallback(this, listener));
                        } else {// 平台支付
                            _5Gwan fg = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
                            // The platform route pays the PayBean's money with the extra text and
                            // sid kept from the original pay call.
                            fg.pay(bean.getMoney(), extra, sid, new ResultForwarder(this, listener));
                        }
                    } else if (state == 0) {// 出现错误
                        listener.onFailture(203, result
                                .getString("message"));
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
