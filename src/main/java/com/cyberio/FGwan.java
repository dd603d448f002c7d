/*
 * Writes a debug-level line to the Android log under the tag "FGwan".
 */
package com.cyberio;

import android.util.Log;

public class FGwan {

	public static void sendLog(String msg) {
		Log.d("FGwan", msg);
	}
}
