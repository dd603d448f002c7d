package com.muzhiwan.sdk.login;

/** Stand-in for the Muzhiwan SDK's result callback. */
public interface MzwApiCallback {
	void onResult(int resultCode, Object result);
}
