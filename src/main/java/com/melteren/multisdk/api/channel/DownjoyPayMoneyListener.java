/*
 * Receives the amount chosen in an amount prompt and resumes DownjoySdk.pay with it, keeping the
 * original context, product name, server id, object and listener. Failures clear busy and pass
 * through unchanged.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

class DownjoyPayMoneyListener implements ResultListener {

	private final ResultListener listener;
	private final Context context;
	private final String productName;
	private final String sid;
	private final String object;
	final DownjoySdk owner;

	DownjoyPayMoneyListener(DownjoySdk outer, Context context, String productName, String sid,
			String object, ResultListener listener) {
		this.owner = outer;
		this.context = context;
		this.productName = productName;
		this.sid = sid;
		this.object = object;
		this.listener = listener;
	}

	@Override
	public void onFailture(int code, String msg) {
		owner.busy = false;
		listener.onFailture(code, msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		int money = bundle.getInt("money");
		// busy is cleared before pay is entered again; getInt returns 0 when the Bundle has no
		// money key.
		owner.busy = false;
		owner.pay(context, productName, sid, money, object, listener);
	}

}
