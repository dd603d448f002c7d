/*
 * Clears the owner's processing flag, logs the raw reply and parses a state-1 reply into a
 * PayBean. Type 0 registers the context with GameCenterSDK and starts a fixed Kebi payment whose
 * result goes to OppoPayCallback. Other types pay through the platform SDK with
 * OppoFgPayResultListener. State 0, network errors and unknown message codes end in onFailture
 * with code 203.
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
import com.nearme.gamecenter.open.api.FixedPayInfo;
import com.nearme.gamecenter.open.api.GameCenterSDK;

import org.json.JSONObject;

/**
 * 订单创建结果处理：根据下单结果发起 OPPO 可币支付或平台支付。
 *
 */
class OppoOrderCreateHandler extends Handler {

    private final ResultListener listener;
    private final Context context;
    private final String callbackInfo;
    private final String roleId;
    private final OppoSdk owner;

    OppoOrderCreateHandler(OppoSdk owner, ResultListener listener, Context context, String callbackInfo, String roleId) {
        this.owner = owner;
        this.listener = listener;
        this.context = context;
        this.callbackInfo = callbackInfo;
        this.roleId = roleId;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        owner.processing = false;
        if (null != msg.obj) {
            FGwan.sendLog("调用支付接口:从SdkHub得到信息:" + msg.obj.toString());
        }
        switch (msg.what) {
            case 1:
                try {
                    JSONObject data = new JSONObject(msg.obj.toString());
                    int status = data.getInt("state");
                    if (status == 1) {
                        String payInfo = data.getString("data");
                        Gson gson = new Gson();
                        PayBean payBean = gson.fromJson(payInfo, PayBean.class);
                        if (payBean.getType() == 0) {
                            //0代表使用渠道
                            GameCenterSDK.setmCurrentContext(context);
                            // change_id fills both order fields, and the amount is money times
                            // 100, so money 6 becomes 600.
                            FixedPayInfo fixedPayInfo = new FixedPayInfo(payBean.getChange_id(), payBean.getChange_id(), payBean.getMoney() * 100);
                            fixedPayInfo.setProductDesc(payBean.getProductDescription());
                            // When isFixed is not 1, the name is a star, then rate times money,
                            // then the description: rate "10", money 6 and description "coins"
                            // give "*60coins".
                            if (owner.initBean.getIsFixed() == 1) {
                                fixedPayInfo.setProductName(payBean.getProductName());
                            } else {
                                // A non-numeric rate makes Integer.parseInt throw
                                // NumberFormatException, which the catch reports as the generic
                                // payment failure.
                                fixedPayInfo.setProductName("*" + (Integer.parseInt(payBean.getRate()) * payBean.getMoney()) + payBean.getProductDescription());
                            }
                            fixedPayInfo.setCallbackUrl(payBean.getNotifyUrl());
                            fixedPayInfo.setGoodsCount(1);
                            // The context cast requires an Activity; a failed cast is caught and
                            // reported like any other error.
                            GameCenterSDK.getInstance().doFixedKebiPayment(new OppoPayCallback(this, listener), fixedPayInfo, (Activity) context);
                        } else {
                            //其他类型使用平台自有支付
                            _5Gwan sdk = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
                            // Platform payment uses the PayBean's money with the callbackInfo and
                            // roleId from the original request.
                            sdk.pay(payBean.getMoney(), callbackInfo, roleId, new OppoFgPayResultListener(this, listener));
                        }
                    } else if (status == 0) {
                        listener.onFailture(203, data.getString("message"));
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
