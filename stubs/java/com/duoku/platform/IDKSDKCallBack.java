package com.duoku.platform;

/** Stand-in for the Duoku platform's callback: gets the platform's JSON answer. */
public abstract class IDKSDKCallBack {
	public abstract void onResponse(String response);
}
