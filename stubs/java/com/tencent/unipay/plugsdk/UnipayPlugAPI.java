package com.tencent.unipay.plugsdk;

import android.content.Context;

import standin.StandIn;

/** Stand-in for Tencent Unipay's billing: SaveGoods pays only when StandIn.paid is set. */
public class UnipayPlugAPI {
	private IUnipayServiceCallBack callBack;

	public UnipayPlugAPI(Context context) {
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
		this.callBack = callBack;
	}

	public void setOfferId(String offerId) {
	}

	public void setEnv(String env) {
	}

	public void setLogEnable(boolean enable) {
	}

	public void bindUnipayService() {
		StandIn.sdk("UnipayPlugAPI.bindUnipayService");
	}

	public void unbindUnipayService() {
		StandIn.sdk("UnipayPlugAPI.unbindUnipayService");
	}

	public void SaveGoods(String userId, String userKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey,
			String tokenUrl, byte[] resData, String remark) {
		StandIn.sdk("UnipayPlugAPI.SaveGoods", userId, userKey, pf, pfKey, resData.length > 0);
		if (StandIn.paid) {
			callBack.UnipayCallBack(0, "支付成功");
		} else {
			callBack.UnipayCallBack(2, "用户取消支付");
		}
	}
}
