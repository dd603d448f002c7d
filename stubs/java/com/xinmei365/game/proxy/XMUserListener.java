package com.xinmei365.game.proxy;

/** Stand-in for the Xinmei SDK's sign-in listener: what GameProxy.login reports. */
public interface XMUserListener {
	void onLoginSuccess(XMUser user, Object customParams);

	void onLoginFailed(String reason, Object customParams);
}
