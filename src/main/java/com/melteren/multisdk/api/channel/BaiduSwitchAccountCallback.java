/*
 * Reacts to the Duoku account-switch response by destroying the platform and exiting the process
 * when state_code is 2005; any other code is only logged.
 */
package com.melteren.multisdk.api.channel;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.cyberio.FGwan;

import org.json.JSONObject;

/**
 * 切换账号回调类
 * 
 */
class BaiduSwitchAccountCallback extends IDKSDKCallBack {
	@Override
	public void onResponse(String response) {
		FGwan.sendLog("百度切换账号:" + response);
		// Defaults to 0, so a response that fails to parse never reaches the 2005 teardown.
		int state_code = 0;
		try {
			JSONObject json = new JSONObject(response);
			state_code = json.getInt("state_code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(state_code==2005) {
			try {
				FGwan.sendLog("注销百度资源");
				DkPlatform.destroy(DuokuSdk.appContext);
				System.exit(0);
			} catch (Exception e) {
				FGwan.sendLog("注销百度资源出现异常：" + e.getMessage());
				System.exit(1);
				e.printStackTrace();
			}
		}
	}
}
