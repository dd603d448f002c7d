/*
 * Handles the order-creation reply for the Lenovo channel and launches the matching payment. After
 * clearing LenovoSdk.busy, it turns a state-1 reply into a PayBean. Type 0 reloads the multiconfig
 * properties into owner.initBean and starts Lenovo's own payment with a GamePayRequest; other
 * types pay through the platform SDK _5Gwan. Payment results then go to the ResultListener through
 * LenovoPayResultListener or FgOrderResultAdapter, not through this handler. State 0, network
 * errors and unknown message codes end in onFailture with code 203.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

import java.util.Properties;

import org.json.JSONObject;

class LenovoOrderCreateHandler extends Handler {
    final LenovoSdk owner;
    private final ResultListener listener;
    private final Context context;
    private final String object;
    private final String sid;

    LenovoOrderCreateHandler(LenovoSdk owner, ResultListener listener, Context context, String object, String sid){
        this.owner = owner;
        this.listener = listener;
        this.context = context;
        this.object = object;
        this.sid = sid;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        LenovoSdk.busy = false;
        switch (msg.what) {
            case 1:
                try {
                    // msg.obj is used inside the try, so a null reply is reported as the generic
                    // payment failure instead of crashing the handler.
                    FGwan.sendLog("得到数据："+msg.obj.toString());
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    int state = obj.getInt("state");
                    if(state==1){
                        String data = obj.getString("data");
                        Gson gson = new Gson();
                        PayBean bean = gson.fromJson(data, PayBean.class);
                        if(bean.getType()==0){
                            Properties properties = SdkUtils.loadProperties(context, "multiconfig");
                            // initBean is rebuilt from the properties file on every type-0 order
                            // and replaces whatever the owner held, so the appid and paykey used
                            // below come from this fresh read.
                            owner.initBean = InitBean.inflactBean(context, properties, SdkUtils.getAppId(context),SdkUtils.getAppKey(context));
                            FGwan.sendLog("pay app info :" + " 5gappid:" + owner.initBean.getFgAppid() + " getAppid:" + owner.initBean.getAppid());
                            LenovoGameApi.GamePayRequest mParams = new LenovoGameApi.GamePayRequest();
                            mParams.addParam("notifyurl", bean.getNotifyUrl());
                            mParams.addParam("appid", owner.initBean.getAppid());
                            mParams.addParam("waresid", bean.getWaresid());
                            // change_id is sent both as exorderno and as cpprivateinfo.
                            mParams.addParam("exorderno", bean.getChange_id());
                            mParams.addParam("price", bean.getMoney());
                            mParams.addParam("cpprivateinfo", bean.getChange_id());
                            // The signed parameter string is built here only for the log line;
                            // doPay receives the paykey and the request separately.
                            FGwan.sendLog("paramUrl:" + mParams.genSignedUrlParamString(owner.initBean.getPaykey()));
                            LenovoGameApi.doPay((Activity) context, owner.initBean.getPaykey(), mParams, new LenovoPayResultListener(this, listener));
                        }else {
                            _5Gwan gwan = new _5Gwan(context, SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
                            // The platform route pays the PayBean's money, together with the
                            // object and sid kept from the original pay call.
                            gwan.pay(bean.getMoney(), object, sid, new FgOrderResultAdapter(this, listener));
                        }
                    }else if(state == 0){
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
