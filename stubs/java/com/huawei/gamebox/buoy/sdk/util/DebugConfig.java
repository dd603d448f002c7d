package com.huawei.gamebox.buoy.sdk.util;

import android.util.Log;

/** Stand-in for the Huawei buoy SDK's debug log. */
public class DebugConfig {
	public static void setLog(boolean on) {
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
