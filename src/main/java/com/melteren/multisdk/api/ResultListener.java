/*
 * Outcome of a channel call: an error code and message, or a result Bundle.
 */
package com.melteren.multisdk.api;

import android.os.Bundle;

public interface ResultListener {
	void onFailture(int errCode, String errMsg);

	void onSuccess(Bundle data);
}
