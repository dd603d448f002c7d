package com.nearme.gamecenter.open.api;

/** Stand-in for the OPPO game center SDK's order of a fixed amount of Kebi (amount in fen). */
public class FixedPayInfo {
	final String order;
	final String attach;
	final int amount;
	String productName;
	String productDesc;
	String callbackUrl;
	int goodsCount;

	public FixedPayInfo(String order, String attach, int amount) {
		this.order = order;
		this.attach = attach;
		this.amount = amount;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
}
