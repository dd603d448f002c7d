package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.melteren.multisdk.api.ResultListener;

class PayRequestHolder {
	final PaySdk sdk;
	private final ResultListener listener;
	private final Context context;

	PayRequestHolder(PaySdk paramSdk, ResultListener paramResultListener,
			Context paramContext) {
		this.sdk = paramSdk;
		this.listener = paramResultListener;
		this.context = paramContext;
	}
}
