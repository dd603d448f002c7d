package com.mappn.sdk.pay.model;

/** Stand-in for a Gfan order: what is bought, its price in Gfan coupons and the game's order id. */
public class Order {
	public final String payName;
	public final String payDesc;
	public final int money;
	public final String orderId;

	public Order(String payName, String payDesc, int money, String orderId) {
		this.payName = payName;
		this.payDesc = payDesc;
		this.money = money;
		this.orderId = orderId;
	}
}
