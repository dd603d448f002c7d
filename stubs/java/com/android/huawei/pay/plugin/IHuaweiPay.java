package com.android.huawei.pay.plugin;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

/** Stand-in for the Huawei pay plugin's interface (called members only). */
public interface IHuaweiPay {
	void startPay(Activity activity, Map<String, String> params, Handler handler, int what);
}
