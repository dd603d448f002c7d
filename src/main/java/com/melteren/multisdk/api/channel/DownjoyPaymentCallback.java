/*
 * Relays the outcome of the payment dialog opened by DownjoyOrderHandler to the game's listener.
 * SDK errors and payment errors both become code 203 with the error message. Success delivers an
 * empty Bundle, and the order id is not passed along.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.downjoy.CallbackListener;
import com.downjoy.DownjoyError;
import com.melteren.multisdk.api.ResultListener;

class DownjoyPaymentCallback extends CallbackListener {
	private final ResultListener listener;
	final DownjoyOrderHandler owner;

	DownjoyPaymentCallback(DownjoyOrderHandler outer, ResultListener listener) {
		this.owner = outer;
		this.listener = listener;
	}

	public void onError(Error error) {
		listener.onFailture(203, error.getMessage());
	}

	public void onPaymentError(DownjoyError error, String orderId) {
		String msg = error.getMErrorMessage();
		listener.onFailture(203, msg);
	}

	public void onPaymentSuccess(String orderId) {
		if (listener != null) {
			listener.onSuccess(new Bundle());
		}
	}

}
