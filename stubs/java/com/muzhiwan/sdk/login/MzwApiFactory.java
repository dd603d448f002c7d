package com.muzhiwan.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.muzhiwan.sdk.pay.domain.Order;

import standin.StandIn;

/**
 * Stand-in for the Muzhiwan SDK: init succeeds (code 1); sign-in hands over the token of
 * StandIn.account (code 1; none: the player cancels, code 0); billing pays (code 1) only when
 * StandIn.paid is set, else the player cancels (code 0).
 */
public class MzwApiFactory {
	private static final MzwApiFactory INSTANCE = new MzwApiFactory();

	public static MzwApiFactory getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, int landscape, MzwApiCallback callback) {
		StandIn.sdk("MzwApiFactory.init", landscape);
		callback.onResult(1, null);
	}

	public void doLogin(Activity activity, MzwApiCallback callback) {
		Bundle data = StandIn.signIn();
		if (data == null) {
			callback.onResult(0, "用户取消登录");
		} else {
			StandIn.sdk("MzwApiFactory.doLogin", data.getString("token"));
			callback.onResult(1, data.getString("token"));
		}
	}

	public void doPay(Activity activity, Order order, MzwApiCallback callback) {
		StandIn.sdk("MzwApiFactory.doPay", order.getMoney(), order.getExtern(), order.getAccountname());
		callback.onResult(StandIn.paid ? 1 : 0, order);
	}

	public void destroy(Context context) {
		StandIn.sdk("MzwApiFactory.destroy");
	}
}
