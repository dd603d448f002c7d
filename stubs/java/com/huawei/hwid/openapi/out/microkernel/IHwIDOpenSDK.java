package com.huawei.hwid.openapi.out.microkernel;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hwid.openapi.out.IHwIDCallBack;

/** Stand-in for the Huawei ID SDK's interface (called members only). */
public interface IHwIDOpenSDK {
	void setLoginProxy(Activity activity, String appId, IHwIDCallBack callback, Bundle options);

	void login(Bundle options);

	void logout();

	void releaseResouce();
}
