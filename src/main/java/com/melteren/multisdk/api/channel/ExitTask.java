/*
 * Runnable that starts the NdCommplatform exit flow with an ExitCompleteListener bound to the
 * Activity held by the logout handler's sdk; any exception is printed and swallowed.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;

import com.nd.commplatform.NdCommplatform;

class ExitTask implements Runnable {
		final LogoutHandler logoutHandler;

		ExitTask(LogoutHandler logoutHandlerx) {
			logoutHandler = logoutHandlerx;
		}

		public void run() {
			try {
				NdCommplatform.getInstance().ndExit(
						new ExitCompleteListener(this, (Activity) logoutHandler.sdk.context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
