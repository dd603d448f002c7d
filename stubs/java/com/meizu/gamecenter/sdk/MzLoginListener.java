package com.meizu.gamecenter.sdk;

/** Stand-in for the Meizu SDK's sign-in result listener. */
public interface MzLoginListener {
	void onLoginResult(int code, MzAccountInfo info, String errorMsg);
}
