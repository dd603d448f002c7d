/*
 * Handles the Huawei pay result message (what 1000) that startPay posts back. It turns the
 * result's JSON into a callback on the shared pay listener and then closes the pay activity.
 */
package com.melteren.multisdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.channel.HuaweiSdkAdapter;

import org.json.JSONObject;

class HwPayHandler extends Handler {
	final HwPayActivity activity;
	
	HwPayHandler(HwPayActivity activity) {
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
		try {
			// The busy flag is cleared for every message, including ones with another what value,
			// which are otherwise ignored.
			HuaweiSdkAdapter.busy = false;
			switch (msg.what) {
			case 1000:
				String resultInfo = (String) msg.obj;
				JSONObject object = new JSONObject(resultInfo);
				String returnCode = object.getString("returnCode");
				// Only returnCode "0" with errMsg "success" counts as paid. Code "0" with any
				// other errMsg, and code 30002, both report the same query-timeout failure 203.
				if ("0".equals(returnCode)) {
					String errMSg = object.getString("errMsg");
					if ("success".equals(errMSg)) {
						HuaweiSdkAdapter.payListener.onSuccess(new Bundle());
					} else {
						HuaweiSdkAdapter.payListener.onFailture(203, "支付结果查询超时！");
					}
				} else if ("30002".equals(returnCode)) {
					HuaweiSdkAdapter.payListener.onFailture(203, "支付结果查询超时！");
				} else {
					HuaweiSdkAdapter.payListener.onFailture(203, object.getString("errMsg"));
				}
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			HuaweiSdkAdapter.payListener.onFailture(203, "支付失败，请稍后重试");
			activity.finish();
		}
	}
}
