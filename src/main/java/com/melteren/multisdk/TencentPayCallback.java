/*
 * Receives the Tencent unipay result and posts it to the activity's handler, with the result code
 * as what and the message as obj, so the handler's thread processes it.
 */
package com.melteren.multisdk;

import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;

class TencentPayCallback extends IUnipayServiceCallBack.Stub {
	final TencentPayActivity activity;
	
	TencentPayCallback(TencentPayActivity activity) {
		this.activity = activity;
	}

	public void UnipayCallBack(int resultCode, String resultMsg) {
		activity.handler.obtainMessage(resultCode, resultMsg).sendToTarget();
	}
}
