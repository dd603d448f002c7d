package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game center SDK's game types. */
public enum MiGameType {
	online
}
