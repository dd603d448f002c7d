package com.anzhi.usercenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.item.CPInfo;

import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for Anzhi's user center: signs in StandIn.account (none: the player leaves the login
 * screen with the back key) and pays only when StandIn.paid is set (else the player leaves the pay
 * screen); answers through the callback as JSON. Its own logout answers "key_logout"; so does an
 * account switch (StandIn.switchAccount), after which the game signs in again.
 */
public class AnzhiUserCenter {
	private static final AnzhiUserCenter instance = new AnzhiUserCenter();
	private CPInfo info;
	private AnzhiCallback callback;
	private KeybackCall keybackCall;

	public static AnzhiUserCenter getInstance() {
		return instance;
	}

	public void setCPInfo(CPInfo info) {
		this.info = info;
	}

	public void setCallback(AnzhiCallback callback) {
		this.callback = callback;
		StandIn.switchAccount = new Runnable() {
			public void run() {
				answer("key_logout", "200", null);
			}
		};
	}

	public void setKeybackCall(KeybackCall keybackCall) {
		this.keybackCall = keybackCall;
	}

	public void login(Context context, boolean online) {
		StandIn.sdk("AnzhiUserCenter.login", online);
		Bundle account = StandIn.signIn();
		if (account == null) {
			keybackCall.KeybackCall("Login");
			return;
		}
		answer("key_login", "200", new String[] { "sid", account.getString("token"), "login_name", account.getString("username"), "nick_name",
				account.getString("username") });
	}

	public void createFloatView(Activity activity) {
		StandIn.sdk("AnzhiUserCenter.createFloatView");
	}

	public void logout(Context context) {
		StandIn.sdk("AnzhiUserCenter.logout");
		answer("key_logout", "200", null);
	}

	public void pay(Context context, int index, int money, String desc, String orderId) {
		StandIn.sdk("AnzhiUserCenter.pay", money, desc, orderId);
		if (StandIn.paid) {
			answer("key_pay", "200", null);
		} else {
			keybackCall.KeybackCall("gamePay");
		}
	}

	private void answer(String key, String code, String[] fields) {
		try {
			JSONObject json = new JSONObject().put("callback_key", key).put("code", code);
			for (int i = 0; fields != null && i < fields.length; i += 2) {
				json.put(fields[i], fields[i + 1]);
			}
			callback.onCallback(info, json.toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
