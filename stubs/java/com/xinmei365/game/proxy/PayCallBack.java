package com.xinmei365.game.proxy;

/** Stand-in for the Xinmei SDK's billing listener: what GameProxy.pay reports. */
public interface PayCallBack {
	void onSuccess(String sucessInfo);

	void onFail(String failInfo);
}
