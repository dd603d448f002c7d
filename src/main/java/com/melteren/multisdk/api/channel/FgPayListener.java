/*
 * Passes the result of the non-platform payment path chosen by OrderResponseHandler straight
 * through to the game's ResultListener: error code and message on failure, the result bundle on
 * finish.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class FgPayListener implements FgResultListener {
		 final OrderResponseHandler handler;
		private final ResultListener listener;

		 FgPayListener(OrderResponseHandler handlerx, ResultListener listenerx)
		{handler=handlerx;listener=listenerx;}

		public void onFailture(int error, String msg) {
			listener.onFailture(error, msg);
		}

		public void onFinish(Bundle data) {
			listener.onSuccess( data);
		}

	}
