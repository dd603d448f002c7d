package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game center SDK's pay modes. */
public enum PayMode {
	custom
}
