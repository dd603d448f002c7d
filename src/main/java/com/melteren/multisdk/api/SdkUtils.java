package com.melteren.multisdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.melteren.multisdk.MoneyActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.UUID;

/**
 * What the channels share: the platform's app id and keys, the saved token and user, the device
 * id, the settings file, the signature digest and the amount dialog.
 */
public class SdkUtils {
	private static final String PREFS = "multisdk";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void save(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	static void saveAppInfo(Context context, String appId, String appKey, String adKey) {
		prefs(context).edit().putString("app_id", appId).putString("app_key", appKey).putString("ad_key", adKey).commit();
	}

	public static String getAppId(Context context) {
		return prefs(context).getString("app_id", "");
	}

	public static String getAppKey(Context context) {
		return prefs(context).getString("app_key", "");
	}

	public static String getAdKey(Context context) {
		return prefs(context).getString("ad_key", "");
	}

	public static String getToken(Context context) {
		return prefs(context).getString("token", "");
	}

	public static void saveToken(Context context, String token) {
		save(context, "token", token);
	}

	public static void saveUserName(Context context, String userName) {
		save(context, "username", userName);
	}

	public static void savePassCode(Context context, String passCode) {
		save(context, "pass_code", passCode);
	}

	/** The device's Android id, or an id made once and kept where the device has none. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.length() == 0) {
			id = prefs(context).getString("device_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				save(context, "device_id", id);
			}
		}
		return id;
	}

	public static int getResourceId(String name, String type, String packageName, Context context) {
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static Properties loadProperties(Context context, String fileName) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open(fileName);
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}

	/** The listener of the amount dialog that requestMoney opened last; MoneyActivity hands it the amount. */
	public static ResultListener moneyListener;

	/**
	 * Asks the player for an amount in MoneyActivity (the channel's number as "usesdk"): the
	 * listener gets it as "money" in onSuccess, or 206 when the player cancels.
	 */
	public static void requestMoney(Context context, int usesdk, ResultListener listener) {
		moneyListener = listener;
		Intent intent = new Intent(context, MoneyActivity.class);
		intent.putExtra("usesdk", usesdk);
		context.startActivity(intent);
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
