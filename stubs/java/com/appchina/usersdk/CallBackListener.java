package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.LoginErrorMsg;

/** Stand-in for the AppChina SDK's sign-in listener. */
public abstract class CallBackListener {
	public abstract void onLoginSuccess(Activity activity, Account account);

	public abstract void onLoginError(Activity activity, LoginErrorMsg error);
}
