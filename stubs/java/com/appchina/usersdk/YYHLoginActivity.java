package com.appchina.usersdk;

import android.app.Activity;
import android.os.Bundle;

import com.appchina.model.LoginErrorMsg;

import standin.StandIn;

/**
 * Stand-in for the AppChina sign-in activity: signs in StandIn.account and hands its ticket to
 * the listener, or, with none set, reports that the player cancelled and closes.
 */
public class YYHLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = StandIn.signIn();
		if (data == null) {
			LoginErrorMsg error = new LoginErrorMsg();
			error.message = "用户取消登录";
			AccountManager.pending.onLoginError(this, error);
			if (!isFinishing()) {
				finish();
			}
		} else {
			Account account = new Account();
			account.ticket = data.getString("token");
			StandIn.sdk("YYHLoginActivity.ticket", account.ticket);
			AccountManager.pending.onLoginSuccess(this, account);
		}
	}
}
