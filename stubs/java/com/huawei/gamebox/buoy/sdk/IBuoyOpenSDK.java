package com.huawei.gamebox.buoy.sdk;

import android.content.Context;

/** Stand-in for the Huawei buoy (floating window) SDK's interface (called members only). */
public interface IBuoyOpenSDK {
	void showSamllWindow(Context context);

	void hideSmallWindow(Context context);

	void hideBigWindow(Context context);

	void destroy(Context context);
}
