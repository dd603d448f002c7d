package com.meizu.gamecenter.sdk;

/** Stand-in for the Meizu SDK's order to pay; the setters chain. */
public class MzBuyInfo {
	String orderId;
	String orderAmount;
	String userUid;

	public MzBuyInfo setBuyCount(int count) {
		return this;
	}

	public MzBuyInfo setCpUserInfo(String info) {
		return this;
	}

	public MzBuyInfo setOrderAmount(String amount) {
		orderAmount = amount;
		return this;
	}

	public MzBuyInfo setOrderId(String id) {
		orderId = id;
		return this;
	}

	public MzBuyInfo setPerPrice(String price) {
		return this;
	}

	public MzBuyInfo setProductBody(String body) {
		return this;
	}

	public MzBuyInfo setProductId(String id) {
		return this;
	}

	public MzBuyInfo setProductSubject(String subject) {
		return this;
	}

	public MzBuyInfo setProductUnit(String unit) {
		return this;
	}

	public MzBuyInfo setSign(String sign) {
		return this;
	}

	public MzBuyInfo setSignType(String signType) {
		return this;
	}

	public MzBuyInfo setCreateTime(long time) {
		return this;
	}

	public MzBuyInfo setAppid(String appId) {
		return this;
	}

	public MzBuyInfo setUserUid(String uid) {
		userUid = uid;
		return this;
	}

	public MzBuyInfo setPayType(int payType) {
		return this;
	}
}
