package com.huawei.deviceCloud.microKernel.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.huawei.hwid.openapi.out.IHwIDCallBack;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the Huawei plugin framework: loadPlugin("hwIDOpenSDK") makes the Huawei ID service,
 * which signs in StandIn.account (none: the player cancels, no user info);
 * loadPlugin("HuaweiPaySDK") makes the pay service ("HuaweiPayApk"), which pays only when
 * StandIn.paid is set. Logout and pay are recorded.
 */
public class MicroKernelFramework {
	private static MicroKernelFramework instance;
	private final Map<String, List<Object>> services = new HashMap<String, List<Object>>();

	public static MicroKernelFramework getInstance(Context context) {
		if (instance == null) {
			instance = new MicroKernelFramework();
		}
		return instance;
	}

	public void start() {
	}

	public void checkSinglePlugin(String pluginName, Object callback) {
	}

	public void loadPlugin(String pluginName) {
		List<Object> service = new ArrayList<Object>();
		if (pluginName.equals("hwIDOpenSDK")) {
			service.add(new HwId());
		} else if (pluginName.equals("HuaweiPaySDK")) {
			service.add(new HuaweiPay());
			services.put("HuaweiPayApk", service);
		}
		services.put(pluginName, service);
	}

	public List getService(String name) {
		return services.get(name);
	}

	public MicroKernelFramework getPluginContext() {
		return this;
	}

	static class HwId implements IHwIDOpenSDK {
		private IHwIDCallBack callback;

		public void setLoginProxy(Activity activity, String appId, IHwIDCallBack callback, Bundle options) {
			this.callback = callback;
		}

		public void login(Bundle options) {
			Bundle data = StandIn.signIn();
			if (data == null) {
				callback.onUserInfo(null);
				return;
			}
			HashMap<String, String> user = new HashMap<String, String>();
			user.put("userID", data.getString("userid"));
			user.put("userName", data.getString("username"));
			user.put("accesstoken", data.getString("userid"));
			callback.onUserInfo(user);
		}

		public void logout() {
			StandIn.sdk("IHwIDOpenSDK.logout");
		}

		public void releaseResouce() {
		}
	}

	static class HuaweiPay implements IHuaweiPay {
		public void startPay(Activity activity, Map<String, String> params, Handler handler, int what) {
			StandIn.sdk("IHuaweiPay.startPay", params.get("amount"), params.get("requestId"));
			handler.obtainMessage(what, StandIn.paid ? "{\"returnCode\":\"0\",\"errMsg\":\"success\"}"
					: "{\"returnCode\":\"-1\",\"errMsg\":\"用户取消支付\"}").sendToTarget();
		}
	}
}
