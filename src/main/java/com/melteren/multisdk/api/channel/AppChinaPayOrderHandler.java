/*
 * Handles the reply to an order-creation request and starts the actual payment for the AppChinaSdk
 * owner. On a what 1 reply with state 1, the data object becomes a PayBean. Type 0 sends the order
 * to the SDKApi payment screen with parameters signed by the configured pay key. Any other type
 * pays through _5Gwan with the product name and server id captured at construction. State 0,
 * network errors, exceptions and unknown what values go straight to onFailture with 203.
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
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;

import org.json.JSONObject;

class AppChinaPayOrderHandler extends Handler
{
    private final ResultListener listener;
    private final Context context;
    private final String productName;
    private final String sid;
    final AppChinaSdk owner;

    @Override
    public void dispatchMessage(Message msg)
    {
        super.dispatchMessage(msg);
        // Reset before branching, so the owner's flag is false whatever the reply holds.
        owner.inProgress = false;
        switch (msg.what)
        {
            // Java matches switch labels by value, so this default placed first still only catches
            // what values other than -1 and 1.
            default:
				listener.onFailture(203, "支付失败，请稍后重试");
                break;
            case -1:
                this.listener.onFailture(203, "网络错误，请稍后重试");
                break;
            case 1:
                try
                {
                    FGwan.sendLog("得到数据：" + msg.obj.toString());
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // A state outside 1 and 0 falls through without any listener call.
                    int i = json.getInt("state");
                    if (i == 1)
                    {
                        String data = json.getString("data");
                        PayBean payBean = new Gson().fromJson(data, PayBean.class);
                        if (payBean.getType() == 0)
                        {

                            // context must be an Activity, otherwise the cast throws and the catch
                            // reports the generic failure. A landscape value of 1 maps to
                            // orientation 2 and anything else to 1, and init runs again on every
                            // order before startPay.
                            SDKApi.init((Activity) context, AppChinaSdk.initBean.getLandScape() == 1 ? 2 : 1,
                                    AppChinaSdk.initBean.getPayid());
                            PayRequest payRequest = new PayRequest();
                            payRequest.addParam("notifyurl", payBean.getNotifyUrl());
                            payRequest.addParam("appid", AppChinaSdk.initBean.getPayid());
                            payRequest.addParam("waresid", payBean.getWaresid());
                            // Quantity is always 1 per order; the server's order id is sent both
                            // as exorderno and as cpprivateinfo.
                            payRequest.addParam("quantity", 1);
                            payRequest.addParam("exorderno", payBean.getChange_id());
                            // Price is the PayBean money times 100, e.g. money 6 is sent as price
                            // 600.
                            payRequest.addParam("price", payBean.getMoney() * 100);
                            payRequest.addParam("cpprivateinfo", payBean.getChange_id());

                            // The string given to startPay is produced here from the request as
                            // built above, using the pay key held in the static initBean.
                            String signedParams = payRequest.genSignedUrlParamString(AppChinaSdk.initBean.getPaykey());
                            SDKApi.startPay((Activity) context, signedParams, new PayResultCallback(this, this.listener));
                        }
                        else
                        {
                        	 // Non-zero types skip the SDKApi screen and pay through _5Gwan with
                        	 // the app id and key stored by SdkUtils.
                        	 _5Gwan fgwan = new _5Gwan(this.context,
             						SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
                            fgwan.pay(
                                    payBean.getMoney(),
                                    productName,
                                    sid, new FgPayCallback(this, this.listener));
                        }
                    }
                    else if (i == 0)
                    {
                        this.listener.onFailture(203, json.getString("message"));
                    }
                }
                catch (Exception e)
                {
                    this.listener.onFailture(203, "支付失败，请稍后重试");
                }
                break;
        }
    }

    AppChinaPayOrderHandler(AppChinaSdk appChinaSdk, ResultListener listener, Context context,
                     String productName, String sid)
    {
        this.owner = appChinaSdk;
        this.listener = listener;
        this.context = context;
        this.productName = productName;
        this.sid = sid;
    }
}
