package com.nearme.gamecenter.open.api;

/** Stand-in for the OPPO game center SDK's result callback. */
public interface ApiCallback {
	void onFailure(String msg, int code);

	void onSuccess(String msg, int code);
}
