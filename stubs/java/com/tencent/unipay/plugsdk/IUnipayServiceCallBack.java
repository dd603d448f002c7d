package com.tencent.unipay.plugsdk;

import android.os.Binder;

/** Stand-in for Tencent Unipay's result callback: resultCode 0 paid, otherwise not. */
public interface IUnipayServiceCallBack {
	void UnipayCallBack(int resultCode, String resultMsg);

	public static abstract class Stub extends Binder implements IUnipayServiceCallBack {
	}
}
