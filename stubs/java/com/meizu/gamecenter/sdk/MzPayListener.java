package com.meizu.gamecenter.sdk;

/** Stand-in for the Meizu SDK's payment result listener. */
public interface MzPayListener {
	void onPayResult(int code, MzBuyInfo info, String errorMsg);
}
