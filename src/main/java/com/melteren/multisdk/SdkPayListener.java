/*
 * Receives the amount from the amount dialog for WdjActivity. A failure or a cancel goes to
 * WandouSdk.payListener and closes the activity, while an amount restarts activity.pay with that
 * amount.
 */
package com.melteren.multisdk;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.channel.WandouSdk;

/**
 * 豌豆荚 输入金额后支付
 */
class SdkPayListener implements ResultListener {
	final WdjActivity activity;
	private final Context context;
	private final String productName;
	private final String serverId;
	private final String object;

	SdkPayListener(WdjActivity activity, Context context, String productName, String serverId, String object) {
		this.activity = activity;
		this.context = context;
		this.productName = productName;
		this.serverId = serverId;
		this.object = object;
	}
	@Override
	public void onFailture(int code, String msg) {
		WandouSdk.payListener.onFailture(code, msg);
		activity.finish();
	}
	@Override
	public void onSuccess(Bundle bundle) {
		// "money" reads as 0 if the Bundle lacks it.
		activity.pay(context, productName, serverId, bundle.getInt("money"), object);
	}
}
