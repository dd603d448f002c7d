package com.anzhi.usercenter.sdk.inter;

import com.anzhi.usercenter.sdk.item.CPInfo;

/** Stand-in for Anzhi's result callback: login, pay and logout results as JSON text. */
public interface AnzhiCallback {
	void onCallback(CPInfo info, String result);
}
