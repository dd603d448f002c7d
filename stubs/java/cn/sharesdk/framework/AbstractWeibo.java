package cn.sharesdk.framework;

import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for ShareSDK's platform base class: only the SDK start-up the game calls.
 */
public abstract class AbstractWeibo {
	public static final int ACTION_SHARE = 9;

	public static void initSDK(Context context) {
		StandIn.sdk("AbstractWeibo.initSDK");
	}
}
