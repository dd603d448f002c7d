/*
 * Logout listener handed to the SDK's logout call. Its callbacks have empty bodies, because
 * DownjoySdk.logout already reports success before the SDK call is made.
 */
package com.melteren.multisdk.api.channel;

import com.downjoy.CallbackListener;
import com.downjoy.DownjoyError;

class DownjoyLogoutCallback extends CallbackListener {
	final DownjoySdk owner;

	DownjoyLogoutCallback(DownjoySdk outer) {
		this.owner = outer;
	}

	public void onError(Error error) {

	}

	public void onLogoutError(DownjoyError error) {
	}

	public void onLogoutSuccess() {
	}

}
