package com.melteren.multisdk.api.channel;

import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;

class UnipayCallbackStub extends IUnipayServiceCallBack.Stub {

	final PaySdk owner;

	UnipayCallbackStub(PaySdk pay) {
		this.owner = pay;
	}
}
