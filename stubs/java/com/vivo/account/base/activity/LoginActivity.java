package com.vivo.account.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for Vivo's account sign-in screen: finishes at once, with StandIn.account signed in as
 * its "LoginResult", or cancelled when none is set.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StandIn.sdk("vivo.login");
		Bundle account = StandIn.signIn();
		if (account == null) {
			setResult(RESULT_CANCELED);
		} else {
			try {
				JSONObject result = new JSONObject();
				result.put("name", account.getString("username"));
				result.put("openid", account.getString("userid"));
				result.put("authtoken", account.getString("token"));
				setResult(RESULT_OK, new Intent().putExtra("LoginResult", result.toString()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		finish();
	}
}
