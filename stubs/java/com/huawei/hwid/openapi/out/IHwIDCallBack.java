package com.huawei.hwid.openapi.out;

import java.util.HashMap;

/** Stand-in for the Huawei ID SDK's sign-in callback. */
public interface IHwIDCallBack {
	void onUserInfo(HashMap userInfo);
}
