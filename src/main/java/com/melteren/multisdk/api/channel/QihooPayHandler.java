package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONObject;

class QihooPayHandler extends Handler
{
	private final ResultListener listener;
	private final Context context;
	private final String sid;
	private final String orderObject;
	final QihooChannel owner;

	@Override
	public void dispatchMessage(Message paramMessage) {
		super.dispatchMessage(paramMessage);
		this.owner.loginInProgress = false;
		if (paramMessage.obj!=null) {
			FGwan.sendLog("调用支付接口:从Zephyr得到信息:"+paramMessage.obj.toString());
		}
		switch (paramMessage.what) {
		case -1:
			this.listener.onFailture(203, "网络错误，请稍后重试");
			break;
		case 1:
			try {
				JSONObject localObject = new JSONObject(
						paramMessage.obj.toString());
				int i = localObject.getInt("state");
				if (i == 1) {
					String str = localObject.getString("data");
					PayBean localPayBean = new Gson().fromJson(str,
							PayBean.class);
					if (localPayBean.getType() == 0) {
						this.owner.saveToken(this.context,localPayBean.getRefresh_token());
						Intent localIntent = this.owner.buildPayIntent(
								localPayBean,
								QihooChannel.initBean.getLandScape() == 1,
								QihooChannel.initBean.getIsFixed() == 1);
						localIntent.putExtra("function_code", 2);
						localIntent.putExtra("login_bg_transparent", true);
						Matrix.invokeActivity(context, localIntent,owner.payCallback);
					} else {
						_5Gwan fgwan = new _5Gwan(this.context,SdkUtils.getAppId(context), SdkUtils.getAppKey(context));
						fgwan.pay(localPayBean.getMoney(), orderObject, sid, new QihooFgPayResultListener(this, listener));
					}
				} else if (i == 0) {
					this.listener.onFailture(203,
							localObject.getString("message"));
				}
			} catch (Exception localException) {
				this.listener.onFailture(203, "支付失败，请稍后重试");
			}
			break;
		default:
			this.listener.onFailture(203, "支付失败，请稍后重试");
			break;
		}
	}

	QihooPayHandler(QihooChannel qihooChannel,
			ResultListener paramResultListener, Context paramContext,
			String paramString, String sid) {
		this.owner = qihooChannel;
		this.listener = paramResultListener;
		this.context = paramContext;
		this.orderObject = paramString;
		this.sid = sid;
	}
}
