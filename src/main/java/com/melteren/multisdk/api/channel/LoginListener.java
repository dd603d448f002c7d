/*
 * Routes a platform login status to MultiSdkImpl.onLoginResult with the listener that the latest
 * login call stored in the SDK.
 */
package com.melteren.multisdk.api.channel;

import com.nd.commplatform.NdMiscCallbackListener;

class LoginListener implements NdMiscCallbackListener.OnLoginProcessListener {
		final NdLoginHandler handler;

		LoginListener(NdLoginHandler handlerx) {
			handler = handlerx;
		}

		public void finishLoginProcess(int status) {
			handler.sdk.onLoginResult(handler.sdk.loginListener, status);
		}
	}
