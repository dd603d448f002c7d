/*
 * Keeps Android WebViews in MyWebViewArray under the game's integer key. createMyWebView must come
 * first, the setters then look the view up, and removeMyWebView detaches and destroys it. Page
 * results go to MyWebViewHandler, and onWebViewFinished and onWebViewErrorWithCode pass results on
 * to native code.
 */
package com.lanvobex.xmxx;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Carries out MyWebViewHandler's commands on the web views in the game's layout, and reports a
 * page that finished or failed back to the game.
 */
public class MyWebViewAPI {
	/**
	 * Implemented in native code; within this class, only the two on... methods call them.
	 */
	private static native void didFinished(int key);

	private static native void didWithErrorCode(int key, int code);

	public static void createMyWebView(final int key) {
		WebView view = new WebView(xmxx.getStaticNinjaActivity());
		view.getSettings().setJavaScriptEnabled(true);
		view.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String url) {
				MyWebViewHandler.onDidFinished(key);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				MyWebViewHandler.onDidWithErrorCode(key, errorCode);
			}
		});
		// Added at a size of 0 by 0, so it stays invisible until setPositionAndSize runs.
		xmxx.getStaticNinjaActivity().addContentView(view, new FrameLayout.LayoutParams(0, 0));
		// MyWebViewArray.init must have run first, or put fails on a null map; an existing key's
		// entry is replaced.
		MyWebViewArray.put(key, view);
	}

	public static void removeMyWebView(int key) {
		WebView view = MyWebViewArray.get(key);
		// An unknown key is ignored.
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
			view.destroy();
			MyWebViewArray.remove(key);
		}
	}

	public static void setBackgroundColor(int key, int color) {
		// The setters assume the key exists; an unknown key throws NullPointerException.
		MyWebViewArray.get(key).setBackgroundColor(color);
	}

	public static void setIsMultipleTouchEnabled(int key, int isEnable) {
		MyWebViewArray.get(key).getSettings().setSupportZoom(isEnable != 0);
		MyWebViewArray.get(key).getSettings().setBuiltInZoomControls(isEnable != 0);
	}

	/** A file URL names a file in the game's assets. */
	public static void setUrl(int key, String url, int isFileURL) {
		MyWebViewArray.get(key).loadUrl(isFileURL != 0 ? "file:///android_asset/" + url : url);
	}

	public static void setOpaque(int key, int isOpaque) {
		WebView view = MyWebViewArray.get(key);
		// A view that is not opaque gets a transparent background and a software layer; an opaque
		// one keeps its background and gets a hardware layer.
		if (isOpaque == 0) {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		view.setLayerType(isOpaque != 0 ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
	}

	public static void setPositionAndSize(int key, int x, int y, int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		// The margins inside the FrameLayout place the view at x, y in pixels.
		params.leftMargin = x;
		params.topMargin = y;
		MyWebViewArray.get(key).setLayoutParams(params);
	}

	public static void onWebViewFinished(int key) {
		didFinished(key);
	}

	public static void onWebViewErrorWithCode(int key, int code) {
		didWithErrorCode(key, code);
	}
}
