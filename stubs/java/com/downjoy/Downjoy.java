package com.downjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import standin.StandIn;

/**
 * Stand-in for Downjoy's SDK: the login dialog signs in StandIn.account (none: the player
 * cancels); the payment dialog pays only when StandIn.paid is set.
 */
public class Downjoy {

	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum, String appKey) {
		return new Downjoy();
	}

	public void openLoginDialog(Context context, CallbackListener listener) {
		StandIn.sdk("Downjoy.openLoginDialog");
		Bundle account = StandIn.signIn();
		if (account == null) {
			listener.onLoginError(new DownjoyError(205, "用户取消登录"));
		} else {
			Bundle data = new Bundle();
			data.putString("dj_mid", account.getString("userid"));
			data.putString("dj_token", account.getString("token"));
			listener.onLoginSuccess(data);
		}
	}

	public void openPaymentDialog(Context context, float money, String productName, String orderId, CallbackListener listener) {
		StandIn.sdk("Downjoy.openPaymentDialog", money, productName, orderId);
		if (StandIn.paid) {
			listener.onPaymentSuccess(orderId);
		} else {
			listener.onPaymentError(new DownjoyError(206, "用户取消支付"), orderId);
		}
	}

	public void logout(Context context, CallbackListener listener) {
		StandIn.sdk("Downjoy.logout");
		listener.onLogoutSuccess();
	}

	public void resume(Activity activity) {
		StandIn.sdk("Downjoy.resume");
	}

	public void pause() {
		StandIn.sdk("Downjoy.pause");
	}
}
