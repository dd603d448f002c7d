package com.wandoujia.mariosdk.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.StandIn;

/**
 * Stand-in for Wandoujia's payment screen: finishes at once with a "PAY" result for
 * CallbackAdapter, SUCCESS only when StandIn.paid is set, else CANCEL.
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("type", "PAY").putExtra("status", StandIn.paid ? "SUCCESS" : "CANCEL"));
		finish();
	}
}
