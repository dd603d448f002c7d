/*
 * Passes the status of the login started after initialization to onLoginResult, using the listener
 * stored by the latest login call.
 */
package com.melteren.multisdk.api.channel;

import com.nd.commplatform.NdMiscCallbackListener;

class InitLoginListener implements NdMiscCallbackListener.OnLoginProcessListener {
		final InitListener initCallback;

		InitLoginListener(InitListener initCallbackx) {
			initCallback = initCallbackx;
		}

		public void finishLoginProcess(int status) {
			initCallback.handler.sdk.onLoginResult(initCallback.handler.sdk.loginListener, status);
		}
	}
