/*
 * Receives the amount picked in a money-selection step and repeats the Nd pay call through
 * MultiSdkImpl with that amount.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

class NdPayMoneyListener implements ResultListener {
		final MultiSdkImpl sdk;
		private final Context context;
		private final String productName;
		private final String sid;
		private final String object;
		private final ResultListener listener;
		
		NdPayMoneyListener(MultiSdkImpl sdk, Context context, String productName, String sid, String object,
                          ResultListener listener) {
			this.sdk = sdk;
			this.context = context;
			this.productName = productName;
			this.sid = sid;
			this.object = object;
			this.listener = listener;
		}

		@Override
		public void onFailture(int error, String message) {
			listener.onFailture(error, message);
		}

		@Override
		public void onSuccess(Bundle data) {
			// Bundle.getInt returns 0 when money is absent; the product name, sid, object and
			// listener are the values captured at construction.
			int money = data.getInt("money");
			sdk.pay(context, productName, sid, money, object, listener);
		}

	}
