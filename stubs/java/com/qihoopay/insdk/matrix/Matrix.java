package com.qihoopay.insdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import standin.StandIn;

/**
 * Stand-in for the 360 SDK's entry point. By the intent's function_code: 1 (login) and 14 (change
 * account) sign in StandIn.account and answer its auth code (none: null, the player cancels);
 * 2 (pay) pays only when StandIn.paid is set; 9 (exit dialog) answers the button in exitWhich.
 */
public class Matrix {
	/** The button the player presses in the exit dialog, as its callback's "which"; a test sets it. */
	public static int exitWhich = 2;

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		int function = intent.getIntExtra("function_code", 0);
		StandIn.sdk("Matrix.invokeActivity", function);
		if (function == 1 || function == 14) {
			Bundle data = StandIn.signIn();
			callback.onFinished(data == null ? null
					: "{\"error_code\":0,\"data\":{\"code\":\"" + data.getString("userid") + "\"}}");
		} else if (function == 2) {
			StandIn.sdk("Matrix.pay", intent.getStringExtra("amount"), intent.getStringExtra("app_order_id"));
			callback.onFinished("{\"error_code\":" + (StandIn.paid ? 0 : -1) + "}");
		} else if (function == 9) {
			callback.onFinished("{\"which\":" + exitWhich + "}");
		}
	}
}
