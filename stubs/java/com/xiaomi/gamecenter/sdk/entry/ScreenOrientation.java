package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game center SDK's screen orientations. */
public enum ScreenOrientation {
	vertical, horizontal
}
