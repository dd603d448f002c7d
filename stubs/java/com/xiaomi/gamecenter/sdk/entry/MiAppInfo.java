package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game center SDK's app settings. */
public class MiAppInfo {
	String appId;
	String appKey;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppType(MiGameType type) {
	}

	public void setPayMode(PayMode mode) {
	}

	public void setOrientation(ScreenOrientation orientation) {
	}

	public String toString() {
		return appId + "/" + appKey;
	}
}
