package com.nd.commplatform.entry;

import android.content.Context;

/** Stand-in for the 91 SDK's app settings (called members only). */
public class NdAppInfo {
	public void setCtx(Context context) {
	}

	public void setAppId(int appId) {
	}

	public void setAppKey(String appKey) {
	}

	public void setNdVersionCheckStatus(int status) {
	}
}
