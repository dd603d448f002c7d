package com.lanvobex.xmxx;

import android.util.SparseArray;
import android.webkit.WebView;

/**
 * The game's web views, kept by the key the game gives them.
 */
public class MyWebViewArray {
	private static SparseArray<WebView> views;

	/**
	 * Must run before the first put. Calling it again loses every view kept so far.
	 */
	public static void init() {
		views = new SparseArray<WebView>();
	}

	public static void put(int key, WebView view) {
		views.put(key, view);
	}

	public static WebView get(int key) {
		return views.get(key);
	}

	public static void remove(int key) {
		views.remove(key);
	}
}
