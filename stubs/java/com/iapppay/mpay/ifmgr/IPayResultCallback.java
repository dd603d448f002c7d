package com.iapppay.mpay.ifmgr;

/** Stand-in for the iapppay SDK's payment result callback. */
public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
