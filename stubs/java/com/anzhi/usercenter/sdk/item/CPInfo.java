package com.anzhi.usercenter.sdk.item;

/** Stand-in for Anzhi's game (CP) settings: the app key and secret the game registers with. */
public class CPInfo {
	private String appKey;
	private String secret;

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
