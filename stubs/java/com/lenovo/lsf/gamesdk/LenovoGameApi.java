package com.lenovo.lsf.gamesdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the Lenovo game SDK: the auto sign-in signs in StandIn.account and hands over its
 * session id (none: the player cancels); billing pays only when StandIn.paid is set.
 */
public class LenovoGameApi {

	public interface IAuthResult {
		void onFinished(boolean result, String sessionid);
	}

	public interface IPayResult {
		void onPayResult(int resultState, String orderInfo, String wareInfo);
	}

	public static class GamePayRequest {
		private final Map<String, Object> params = new LinkedHashMap<String, Object>();

		public void addParam(String key, Object value) {
			params.put(key, value);
		}

		public String genSignedUrlParamString(String key) {
			StringBuilder url = new StringBuilder();
			for (Map.Entry<String, Object> param : params.entrySet()) {
				url.append(url.length() > 0 ? "&" : "").append(param.getKey()).append('=').append(param.getValue());
			}
			return url.toString();
		}
	}

	public static void doInit(Activity activity, String appId) {
		StandIn.sdk("LenovoGameApi.doInit", appId);
	}

	public static void doAutoLogin(Activity activity, IAuthResult result) {
		Bundle data = StandIn.signIn();
		result.onFinished(data != null, data == null ? null : data.getString("token"));
	}

	public static void doPay(Activity activity, String appKey, GamePayRequest request, IPayResult result) {
		StandIn.sdk("LenovoGameApi.doPay", request.genSignedUrlParamString(appKey));
		result.onPayResult(StandIn.paid ? 1001 : 1003, null, null);
	}
}
