package com.mappn.sdk.uc;

/** Stand-in for Gfan's sign-in callback. */
public interface GfanUCCallback {
	void onSuccess(User user);

	void onError();
}
