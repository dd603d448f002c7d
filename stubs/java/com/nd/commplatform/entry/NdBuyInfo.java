package com.nd.commplatform.entry;

/** Stand-in for the 91 SDK's order (called members only); the pay stand-in reads what it records. */
public class NdBuyInfo {
	public String serial;
	public String productName;
	public int price;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(int price) {
		this.price = price;
	}

	public void setProductOrginalPrice(int price) {
	}

	public void setCount(int count) {
	}

	public void setPayDescription(String description) {
	}
}
