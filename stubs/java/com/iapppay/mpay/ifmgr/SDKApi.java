package com.iapppay.mpay.ifmgr;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the iapppay billing SDK (AppChina's billing): pays (1001) only when StandIn.paid
 * is set, else the player cancels (1003).
 */
public class SDKApi {

	public static void init(Activity activity, int orientation, String appId) {
		StandIn.sdk("SDKApi.init", orientation, appId);
	}

	public static void startPay(Activity activity, String params, IPayResultCallback callback) {
		StandIn.sdk("SDKApi.startPay", params);
		if (StandIn.paid) {
			callback.onPayResult(1001, "", "");
		} else {
			callback.onPayResult(1003, "", "用户取消支付");
		}
	}
}
