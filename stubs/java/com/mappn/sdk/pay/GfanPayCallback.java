package com.mappn.sdk.pay;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

/** Stand-in for Gfan's pay callback. */
public interface GfanPayCallback {
	void onError(User user);

	void onSuccess(User user, Order order);
}
