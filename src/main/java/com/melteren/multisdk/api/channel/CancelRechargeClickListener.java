/*
 * Dialog button handler that abandons a recharge: it clears HuaweiSdkAdapter's static busy flag
 * and reports code 206 to the listener.
 */
package com.melteren.multisdk.api.channel;

import android.content.DialogInterface;

import com.melteren.multisdk.api.ResultListener;

/**
 * 不安装华为钱包，取消充值
 */
class CancelRechargeClickListener implements DialogInterface.OnClickListener {
	private final ResultListener listener;

	CancelRechargeClickListener(HuaweiSdkAdapter owner, ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HuaweiSdkAdapter.busy = false;
		listener.onFailture(206, "取消充值");
	}
}
