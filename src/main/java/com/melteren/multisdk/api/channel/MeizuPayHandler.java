/*
 * Handles the order-creation response sent by MeizuSdk.pay and launches the matching payment.
 * After it clears the adapter's busy flag, a state-1 response is read twice, as a PayBean for its
 * type and money and as raw JSON for the order fields. Type 0 builds an MzBuyInfo and opens
 * MzGameCenterPlatform.payOnline with a MeizuPayCallback. Any other type pays through _5Gwan with
 * the order's money, the original extra object and sid, and forwards the outcome through
 * MeizuPayResultForwarder. Failures at every stage reach the listener with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.meizu.gamecenter.sdk.MzBuyInfo;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;

import org.json.JSONObject;

class MeizuPayHandler extends Handler {
    final MeizuSdk adapter;
    private final ResultListener listener;
    private final Context context;
    /**
     * cpObject and sid hold the extra and sid arguments of the pay call, kept for the _5Gwan
     * branch.
     */
    private final String cpObject;
    private final String sid;

    MeizuPayHandler(MeizuSdk adapter, ResultListener listener, Context context,String cpObject,String sid) {
        this.adapter = adapter;
        this.listener = listener;
        this.context = context;
        this.cpObject = cpObject;
        this.sid = sid;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super.dispatchMessage runs before the result is read, and busy is cleared whatever the
        // outcome, so a later pay or login is not blocked.
        super.dispatchMessage(msg);
        adapter.busy = false;
        if(msg.obj!=null){
            FGwan.sendLog("调用支付接口:得到信息:"+msg.obj.toString());
        }
        int st = msg.what;
        // what -1 is a network failure, 1 carries a JSON body in msg.obj, and any other value is a
        // generic pay failure.
        switch (st) {
            case -1:
                listener.onFailture(203, "网络错误，请稍后重试");
                break;
            case 1:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int state = json.getInt("state");
                    if (state == 1) {
                        // data is read as a string so that both Gson and JSONObject below can
                        // parse it.
                        String data = json.getString("data");
                        PayBean pb = new Gson().fromJson(data,
                                PayBean.class);
                        if (pb.getType() == 0) {
                            JSONObject dataJson = new JSONObject(data);
                            String cp_order_id = dataJson
                                    .getString("cp_order_id");
                            String sign = dataJson.getString("sign");
                            String sign_type = dataJson
                                    .getString("sign_type");
                            int buy_amount = dataJson.getInt("buy_amount");
                            // user_info and total_price are optional and default to an empty
                            // string and "0"; every other field is required, and a missing one
                            // throws into the catch below, so payOnline never starts.
                            String user_info = dataJson.has(
                                    "user_info") ? dataJson
                                    .getString("user_info") : "";
                            String total_price = dataJson
                                    .has("total_price") ? dataJson
                                    .getString("total_price") : "0";
                            String product_id = dataJson
                                    .getString("product_id");
                            String product_subject = dataJson
                                    .getString("product_subject");
                            String product_body = dataJson
                                    .getString("product_body");
                            String product_unit = dataJson
                                    .getString("product_unit");
                            String app_id = dataJson.getString("app_id");
                            String uid = dataJson.getString("uid");
                            String product_per_price = dataJson
                                    .getString("product_per_price");
                            long create_time = dataJson
                                    .getLong("create_time");
                            int pay_type = dataJson.getInt("pay_type");
                            // The setters chain, so the order is built in one expression;
                            // create_time is read as a long, buy_amount and pay_type as ints, and
                            // the prices stay strings.
                            MzBuyInfo mzbuyInfo = new MzBuyInfo()
                                    .setBuyCount(buy_amount)
                                    .setCpUserInfo(user_info)
                                    .setOrderAmount(total_price)
                                    .setOrderId(cp_order_id)
                                    .setPerPrice(product_per_price)
                                    .setProductBody(product_body)
                                    .setProductId(product_id)
                                    .setProductSubject(product_subject)
                                    .setProductUnit(product_unit).setSign(sign)
                                    .setSignType(sign_type)
                                    .setCreateTime(create_time)
                                    .setAppid(app_id).setUserUid(uid)
                                    .setPayType(pay_type);
                            // context must be an Activity; any other Context type fails the cast
                            // and ends in the catch as a 203 failure.
                            MzGameCenterPlatform.payOnline((Activity) context,
                                    mzbuyInfo, new MeizuPayCallback(this,listener));
                        } else {
                            // _5Gwan is created with the app id and key from SdkUtils, not the
                            // keys passed to MzGameCenterPlatform.init.
                            _5Gwan fg = new _5Gwan(
                                    context,
                                    SdkUtils.getAppId(context),
                                    SdkUtils.getAppKey(context));
                            fg.pay(pb.getMoney(), cpObject, this.sid,
									new MeizuPayResultForwarder(this,listener));
                        }
                    } else if (state == 0) {
                        // For state 0 the server's message is forwarded; any other state notifies
                        // nobody.
                        listener.onFailture(203, json.getString("message"));
                    }
                } catch (Exception e) {
                    // Any exception, including a null msg.obj with what 1, becomes a generic pay
                    // failure.
                    listener.onFailture(203, "支付失败，请稍后重试");
                }
                break;
            default:
                listener.onFailture(203, "支付失败，请稍后重试");
        }
    }

}
