/*
 * Dialog click handler that clears the adapter's static busy flag, installs the bundled
 * HuaweiPay.apk through the adapter and then ends the pending pay request.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.content.DialogInterface;

import com.melteren.multisdk.api.ResultListener;

/**
 * 安装华为钱包（assets中的安装包），安装后再充值
 */
class HuaweiInstallClickListener implements DialogInterface.OnClickListener {
	private final HuaweiSdkAdapter owner;
	private final Context context;
	private final ResultListener listener;

	HuaweiInstallClickListener(HuaweiSdkAdapter owner, Context context, ResultListener listener) {
		this.owner = owner;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HuaweiSdkAdapter.busy = false;
		// Both install outcomes report onFailture with code 203 and differ only in the message, so
		// the payment never continues from this handler.
		if (owner.installApk(context, "HuaweiPay.apk")) {
			listener.onFailture(203, "请安装华为钱包后再充值");
		} else {
			listener.onFailture(203, "华为钱包安装失败");
		}
	}
}
