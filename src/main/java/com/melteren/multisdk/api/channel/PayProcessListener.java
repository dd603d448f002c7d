/*
 * Maps the final status of the platform payment to the game listener: 0 becomes success with an
 * empty bundle, and any other status becomes failure code 203 with a generic message.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;
import com.nd.commplatform.NdMiscCallbackListener;

class PayProcessListener implements NdMiscCallbackListener.OnPayProcessListener {
		final OrderResponseHandler handler;
		private final ResultListener listener;

		PayProcessListener(OrderResponseHandler handlerx,
                           ResultListener listenerx) {
			handler = handlerx;
			listener = listenerx;
		}

		public void finishPayProcess(int status) {
			if (status == 0) {
				listener.onSuccess(new Bundle());
			} else {
				listener.onFailture(203, "支付失败，请稍后重试");
			}
		}
	}
