/*
 * Holds one string, "channel_id", in the private "fgsdk" preferences; getChannelId returns null
 * until saveChannelId has run once.
 */
package com.cyberio;

import android.content.Context;

/**
 * Keeps the channel id that AppHelper.loadConfig reads from fg.dat.
 */
public class SdkStore {
	private static final String PREFS = "fgsdk";

	public static void saveChannelId(Context context, String channelId) {
		// commit writes before returning, and its success flag is ignored.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("channel_id", channelId).commit();
	}

	public static String getChannelId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("channel_id", null);
	}
}
