/*
 * Result of a platform payment: a failure code and message, or a finished Bundle.
 */
package com.cyberio;

import android.os.Bundle;

public interface FgResultListener {
	void onFailture(int errCode, String errMsg);

	void onFinish(Bundle data);
}
