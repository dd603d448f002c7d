package com.downjoy;

import android.os.Bundle;

/** Stand-in for Downjoy's SDK callback: the results a Downjoy dialog hands back. */
public class CallbackListener {

	public void onError(Error error) {
	}

	public void onLoginSuccess(Bundle bundle) {
	}

	public void onLoginError(DownjoyError error) {
	}

	public void onLogoutSuccess() {
	}

	public void onLogoutError(DownjoyError error) {
	}

	public void onPaymentSuccess(String orderId) {
	}

	public void onPaymentError(DownjoyError error, String orderId) {
	}
}
