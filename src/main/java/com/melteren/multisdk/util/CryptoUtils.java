package com.melteren.multisdk.util;

import android.util.Base64;

/**
 * The reversible encoding of stored pass codes and tokens and of logged requests.
 */
public class CryptoUtils {

	/**
	 * This is plain Base64 without line breaks, reversed by decode. If encoding fails, the input
	 * is returned unchanged.
	 */
	public static String encode(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			return text;
		}
	}

	/**
	 * Input that is not valid Base64 is returned as it is.
	 */
	public static String decode(String text) {
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
