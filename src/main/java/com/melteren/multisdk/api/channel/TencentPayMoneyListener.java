/*
 * Receives the amount chosen before a payment and then starts the payment. onSuccess reads the int
 * "money" from the Bundle and calls sdk.pay with the stored context, product name, sid and pay
 * object. Failures go straight to the caller's listener.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

class TencentPayMoneyListener implements ResultListener {
	final PaySdk sdk;
	private final Context context;
	private final String productName;
	private final String sid;
	private final String payObject;
	private final ResultListener listener;
	
	TencentPayMoneyListener(PaySdk sdk,Context context,String productName,String sid,String payObject,ResultListener listener){
		this.sdk = sdk;
		this.context = context;
		this.productName = productName;
		this.sid = sid;
		this.payObject = payObject;
		this.listener = listener;
	}

	public void onFailture(int code, String msg) {
		this.listener.onFailture(code, msg);
	}

	public void onSuccess(Bundle bundle) {
		// A Bundle without a "money" entry yields 0. The pay result is reported through
		// sdk.payListener.
		int money = bundle.getInt("money");
		this.sdk.pay(this.context, this.productName,
				this.sid, money, this.payObject,
				this.sdk.payListener);
	}
}
