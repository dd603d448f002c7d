package com.mappn.sdk.pay;

import android.content.Context;

import com.mappn.sdk.pay.model.Order;

import standin.StandIn;

/** Stand-in for Gfan's billing: pays only when StandIn.paid is set. */
public class GfanPay {
	private static final GfanPay instance = new GfanPay();

	public static GfanPay getInstance(Context context) {
		return instance;
	}

	public void pay(Order order, GfanPayCallback callback) {
		StandIn.sdk("GfanPay.pay", order.money, order.payName, order.orderId);
		if (StandIn.paid) {
			callback.onSuccess(null, order);
		} else {
			callback.onError(null);
		}
	}
}
