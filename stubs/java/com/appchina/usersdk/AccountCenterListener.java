package com.appchina.usersdk;

/** Stand-in for the AppChina tool bar's account centre listener. */
public interface AccountCenterListener {
	void onLogout();
}
