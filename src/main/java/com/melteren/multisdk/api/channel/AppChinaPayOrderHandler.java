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
    public void dispatchMessage(Message paramMessage)
    {
        super.dispatchMessage(paramMessage);
        owner.inProgress = false;
        switch (paramMessage.what)
        {
            default:
				listener.onFailture(203, "支付失败，请稍后重试");
                break;
            case -1:
                this.listener.onFailture(203, "网络错误，请稍后重试");
                break;
            case 1:
                try
                {
                    FGwan.sendLog("得到数据：" + paramMessage.obj.toString());
                    JSONObject localObject = new JSONObject(paramMessage.obj.toString());
                    int i = localObject.getInt("state");
                    if (i == 1)
                    {
                        String str = localObject.getString("data");
                        PayBean localPayBean = new Gson().fromJson(str, PayBean.class);
                        if (localPayBean.getType() == 0)
                        {

                            SDKApi.init((Activity) context, AppChinaSdk.initBean.getLandScape() == 1 ? 2 : 1,
                                    AppChinaSdk.initBean.getPayid());
                            PayRequest localPayRequest = new PayRequest();
                            localPayRequest.addParam("notifyurl", localPayBean.getNotifyUrl());
                            localPayRequest.addParam("appid", AppChinaSdk.initBean.getPayid());
                            localPayRequest.addParam("waresid", localPayBean.getWaresid());
                            localPayRequest.addParam("quantity", 1);
                            localPayRequest.addParam("exorderno", localPayBean.getChange_id());
                            localPayRequest.addParam("price", localPayBean.getMoney() * 100);
                            localPayRequest.addParam("cpprivateinfo", localPayBean.getChange_id());

                            String str3 = localPayRequest.genSignedUrlParamString(AppChinaSdk.initBean.getPaykey());
                            SDKApi.startPay((Activity) context, str3, new PayResultCallback(this, this.listener));
                        }
                        else
                        {
                        	 _5Gwan fgwan = new _5Gwan(this.context,
             						SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
                            fgwan.pay(
                                    localPayBean.getMoney(),
                                    productName,
                                    sid, new FgPayCallback(this, this.listener));
                        }
                    }
                    else if (i == 0)
                    {
                        this.listener.onFailture(203, localObject.getString("message"));
                    }
                }
                catch (Exception localException)
                {
                    this.listener.onFailture(203, "支付失败，请稍后重试");
                }
                break;
        }
    }

    AppChinaPayOrderHandler(AppChinaSdk appChinaSdk, ResultListener paramResultListener, Context paramContext,
                     String paramString1, String paramString2)
    {
        this.owner = appChinaSdk;
        this.listener = paramResultListener;
        this.context = paramContext;
        this.productName = paramString1;
        this.sid = paramString2;
    }
}
