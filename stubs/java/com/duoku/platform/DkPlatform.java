package com.duoku.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Duoku (Baidu) platform SDK. invokeActivity answers as the platform's screen
 * would, once the caller's onCreate is done: function 1001 signs in StandIn.account (none: the
 * player cancels), function 2001 pays only when StandIn.paid is set.
 */
public class DkPlatform {

	public static void init(Context context, DkPlatformSettings settings) {
		StandIn.sdk("DkPlatform.init", settings.appid, settings.appkey);
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
	}

	public static void invokeActivity(Context context, Intent intent, final IDKSDKCallBack callBack) {
		final Bundle args = intent.getExtras();
		StandIn.sdk("DkPlatform.invokeActivity", args.getInt("function_code"), args.getString("cp_amount"), args.getString("cp_order_id"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				JSONObject response = new JSONObject();
				try {
					if (args.getInt("function_code") == 2001) {
						response.put("state_code", StandIn.paid ? 0 : -1);
						response.put("message", StandIn.paid ? "充值成功" : "用户取消充值");
					} else {
						Bundle data = StandIn.signIn();
						response.put("state_code", data == null ? 1106 : 1021);
						if (data != null) {
							response.put("user_id", data.getString("userid"));
							response.put("user_name", data.getString("username"));
							response.put("user_sessionid", data.getString("token"));
						}
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				callBack.onResponse(response.toString());
			}
		});
	}

	public static void doDKUserLogout() {
		StandIn.sdk("DkPlatform.doDKUserLogout");
	}

	public static void destroy(Context context) {
		StandIn.sdk("DkPlatform.destroy");
	}
}
