/*
 * Builds a channel's settings from a Properties file. inflactBean fills every field with a default
 * when its key is missing, lets non-empty fgAppid and fgAppKey arguments override the file, and
 * saves the platform id, key and ad key to SdkUtils' preferences. After that the bean is read only
 * through getters, except landScape, which is also a public field.
 */
package com.melteren.multisdk.api;

import android.content.Context;

import java.util.Properties;

/**
 * The channel settings read from assets/multiconfig. The platform's app id and key given to
 * inflactBean win over the file's, and are kept for SdkUtils.
 */
public class InitBean {
	private String appid;
	private String appkey;
	private String fgAppid;
	private String fgAppKey;
	private String fgAdKey;
	private String gameId;
	private String gameName;
	private String serverId;
	private String payid;
	private String paykey;
	private String merchantId;
	private String serverSeqNum;
	private String rate;
	private int debug;
	private int ucDebug;
	private int isFixed;
	private int isRestart;
	public int landScape;

	/**
	 * Null and empty arguments both mean "use the file": fgAppid "" with fgappid=42 in the file
	 * gives "42", while fgAppid "7" gives "7" whatever the file holds.
	 */
	public static InitBean inflactBean(Context context, Properties properties, String fgAppid, String fgAppKey) {
		InitBean bean = new InitBean();
		bean.appid = properties.getProperty("appid", "");
		bean.appkey = properties.getProperty("appkey", "");
		bean.fgAppid = fgAppid == null || fgAppid.length() == 0 ? properties.getProperty("fgappid", "") : fgAppid;
		bean.fgAppKey = fgAppKey == null || fgAppKey.length() == 0 ? properties.getProperty("fgappkey", "") : fgAppKey;
		bean.fgAdKey = properties.getProperty("fgadkey", "");
		bean.gameId = properties.getProperty("gameid", "");
		bean.gameName = properties.getProperty("gamename", "");
		bean.serverId = properties.getProperty("serverid", "");
		bean.payid = properties.getProperty("payid", "");
		bean.paykey = properties.getProperty("paykey", "");
		bean.merchantId = properties.getProperty("merchantid", "");
		bean.serverSeqNum = properties.getProperty("serverseqnum", "");
		// rate stays a string and defaults to "10".
		bean.rate = properties.getProperty("rate", "10");
		// Unlike the string keys, these parse as int: a non-numeric value such as "yes" throws
		// NumberFormatException out of inflactBean before anything is saved.
		bean.debug = Integer.parseInt(properties.getProperty("debug", "0"));
		bean.ucDebug = Integer.parseInt(properties.getProperty("ucdebug", "0"));
		bean.isFixed = Integer.parseInt(properties.getProperty("isfixed", "0"));
		bean.isRestart = Integer.parseInt(properties.getProperty("isrestart", "0"));
		bean.landScape = Integer.parseInt(properties.getProperty("landscape", "0"));
		// Each call overwrites the saved values, so the latest InitBean decides what
		// SdkUtils.getAppId returns.
		SdkUtils.saveAppInfo(context, bean.fgAppid, bean.fgAppKey, bean.fgAdKey);
		return bean;
	}

	public String getAppid() {
		return appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public String getFgAppid() {
		return fgAppid;
	}

	public String getFgAppKey() {
		return fgAppKey;
	}

	public String getFgAdKey() {
		return fgAdKey;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getPayid() {
		return payid;
	}

	public String getPaykey() {
		return paykey;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getServerSeqNum() {
		return serverSeqNum;
	}

	public String getRate() {
		return rate;
	}

	public int getDebug() {
		return debug;
	}

	public int getUcDebug() {
		return ucDebug;
	}

	public int getIsFixed() {
		return isFixed;
	}

	public int getIsRestart() {
		return isRestart;
	}

	public int getLandScape() {
		return landScape;
	}
}
