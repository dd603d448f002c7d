package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.UUID;

import standin.StandIn;

/**
 * Stand-in for the 91 platform SDK: init succeeds, sign-ins sign in StandIn.account (none: the
 * player cancels, status -12), billing pays only when StandIn.paid is set, and an account switch
 * (StandIn.switchAccount) signs in StandIn.account. Exit, pause, logout and pay are recorded.
 */
public class NdCommplatform {
	private static final NdCommplatform instance = new NdCommplatform();
	private String sessionId;
	private String uin;
	private String nickName;
	private String token;

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void setRestartWhenSwitchAccount(boolean restart) {
	}

	public void ndSetDebugMode(int mode) {
	}

	public void ndSetScreenOrientation(int orientation) {
	}

	public void setOnSwitchAccountListener(final NdMiscCallbackListener.OnSwitchAccountListener listener) {
		StandIn.switchAccount = new Runnable() {
			public void run() {
				listener.onSwitchAccount(signIn());
			}
		};
	}

	public void ndInit(Activity activity, NdAppInfo appInfo, OnInitCompleteListener listener) {
		StandIn.sdk("NdCommplatform.ndInit");
		listener.onComplete(0);
	}

	public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		listener.finishLoginProcess(signIn());
	}

	public void ndLoginEx(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		listener.finishLoginProcess(signIn());
	}

	public void ndEnterAccountManage(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		listener.finishLoginProcess(signIn());
	}

	public void ndLogout(int flag, Context context) {
		StandIn.sdk("NdCommplatform.ndLogout", flag);
		token = null;
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		StandIn.sdk("NdCommplatform.ndExit");
		listener.onComplete();
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		StandIn.sdk("NdCommplatform.ndPause");
		listener.onComplete();
	}

	public void ndUniPayAsyn(NdBuyInfo info, Context context, NdMiscCallbackListener.OnPayProcessListener listener) {
		StandIn.sdk("NdCommplatform.ndUniPayAsyn", info.serial, info.productName, info.price);
		listener.finishPayProcess(StandIn.paid ? 0 : -12);
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getLoginUin() {
		return uin;
	}

	public String getLoginNickName() {
		return nickName;
	}

	public String getToken() {
		return token;
	}

	private int signIn() {
		Bundle data = StandIn.signIn();
		if (data == null) {
			return -12;
		}
		uin = data.getString("userid");
		nickName = data.getString("username");
		token = data.getString("token");
		sessionId = UUID.randomUUID().toString();
		return 0;
	}
}
