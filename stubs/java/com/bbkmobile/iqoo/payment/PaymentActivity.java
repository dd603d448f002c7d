package com.bbkmobile.iqoo.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.StandIn;

/**
 * Stand-in for Vivo's payment screen: finishes at once, paid (result code 9000 in "pay_info") only
 * when StandIn.paid is set, else cancelled.
 */
public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle params = getIntent().getBundleExtra("payment_params");
		StandIn.sdk("vivo.pay", params.getDouble("price"), params.getString("productName"));
		if (StandIn.paid) {
			Bundle info = new Bundle();
			info.putString("result_code", "9000");
			info.putString("pay_msg", "支付成功");
			setResult(RESULT_OK, new Intent().putExtra("pay_info", info));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
