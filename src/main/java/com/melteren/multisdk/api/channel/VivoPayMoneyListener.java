/*
 * Continues a payment once the amount is known. onSuccess reads the int "money" from the Bundle,
 * which gives 0 when the entry is absent, and calls sdk.pay with the stored context, product name,
 * sid and pay object. The same caller listener is handed on for the pay result, and failures go
 * straight to it.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

class VivoPayMoneyListener implements ResultListener{
	private final VivoSdk sdk;
	private final Context context;
	private final String productName;
	private final String sid;
	private final String payObject;
	private final ResultListener listener;
	
	VivoPayMoneyListener(VivoSdk sdk, Context ctx, String productName, String sid, String payObject, ResultListener l){
		this.sdk = sdk;
		this.context = ctx;
		this.productName = productName;
		this.sid = sid;
		this.payObject = payObject;
		this.listener = l;
	}

	@Override
	public void onFailture(int code, String err) {
		listener.onFailture(code, err);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		int money = bundle.getInt("money");
		sdk.pay(context, productName, sid, money, payObject, listener);
	}
}
