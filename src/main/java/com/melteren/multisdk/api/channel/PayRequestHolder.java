/*
 * Holds a PaySdk with the listener and context of one payment request; the constructor only stores
 * them.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.melteren.multisdk.api.ResultListener;

class PayRequestHolder {
	final PaySdk sdk;
	private final ResultListener listener;
	private final Context context;

	PayRequestHolder(PaySdk sdk, ResultListener listener,
			Context context) {
		this.sdk = sdk;
		this.listener = listener;
		this.context = context;
	}
}
