/*
 * Forwards a Unipay service result to the owner's payListener: code 0 as success with an empty
 * Bundle, any other code as failure 203.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;

class UnipayCallbackStub extends IUnipayServiceCallBack.Stub {

	final PaySdk owner;

	UnipayCallbackStub(PaySdk pay) {
		this.owner = pay;
	}

	public void UnipayCallBack(int resultCode, String resultMsg) {
		if (resultCode == 0) {
			owner.payListener.onSuccess(new Bundle());
		} else {
			owner.payListener.onFailture(203, resultMsg);
		}
	}
}
