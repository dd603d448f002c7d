/*
 * Handles the Duoku SDK's login response: it broadcasts a "colseDK" intent, parses the JSON
 * state_code and acts on DuokuSdk's shared state. Code 1021 forwards uid, user name and session id
 * to DuokuSdk.verifyLogin. Code 1106 reports cancellation as 205. Code 1004 destroys the platform
 * and exits the process. A parse failure reports error 203.
 */
package com.melteren.multisdk.api.channel;

import android.content.Intent;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.cyberio.FGwan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调类
 * 
 */
class BaiduLoginCallback extends IDKSDKCallBack {

	@Override
	public void onResponse(String response) {
		FGwan.sendLog("多酷登录信息:" + response);
		// The broadcast is sent before parsing, so it goes out for every response, malformed ones
		// included.
		Intent intent = new Intent();
		intent.setAction("colseDK");
		DuokuSdk.appContext.sendBroadcast(intent);
		try {
			JSONObject json = new JSONObject(response);
			int state_code = json.getInt("state_code");
			// Any other state_code falls through with no listener call, and busy is left as it is.
			if (1021 == state_code) {
				String userName = json.getString("user_name");
				String uid = json.getString("user_id");
				String sessionid = json.getString("user_sessionid");
				DuokuSdk.verifyLogin(DuokuSdk.loginListener, uid, userName, sessionid);
			} else if (1106 == state_code) {	// 用户取消登录
				DuokuSdk.busy = false;
				DuokuSdk.loginListener.onFailture(205, "用户取消登录");
				FGwan.sendLog("登录回调监听：用户取消登录，返回205");
			} else if(1004 == state_code) {
				DuokuSdk.busy = false;
				FGwan.sendLog("多酷状态变更，需要重新登录");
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
		} catch (JSONException e) {
			DuokuSdk.busy = false;
			DuokuSdk.loginListener.onFailture(203, "登录失败，请稍后重试");
			FGwan.sendLog("多酷登录出现异常:"+e.getMessage());
			e.printStackTrace();
		}
	}
}
