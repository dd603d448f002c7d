package com.nd.commplatform.gc.widget;

import android.content.Context;

/** Stand-in for the 91 SDK's floating tool bar (called members only). */
public class NdToolBar {
	public static NdToolBar create(Context context, int place) {
		return new NdToolBar();
	}

	public void show() {
	}

	public void recycle() {
	}
}
