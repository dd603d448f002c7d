/*
 * Handles the delayed logout message: unless a login was requested in the meantime, it posts an
 * ExitTask to the main thread.
 */
package com.melteren.multisdk.api.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LogoutHandler extends Handler {
		final MultiSdkImpl sdk;

		LogoutHandler(MultiSdkImpl sdk) {
			this.sdk = sdk;
		}

		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (!sdk.loginRequested) {
				new Handler(Looper.getMainLooper()).post(new ExitTask(this));
			}
		}
	}
