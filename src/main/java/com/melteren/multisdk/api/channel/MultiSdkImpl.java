/*
 * Implements SDKInterface on top of NdCommplatform. The constructor configures the platform from
 * InitBean, and login and logout are deferred through handlers. A successful platform login is
 * checked with the game server before the listener hears of it. Shared fields tie the callback
 * classes together: the static init flags gate account switching and logout, the stored listeners
 * are read when callbacks finish, and busy blocks new login and pay calls while an HTTP request is
 * pending.
 */
package com.melteren.multisdk.api.channel;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.util.CryptoUtils;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.List;

public class MultiSdkImpl implements SDKInterface {
	/**
	 * Both flags must be true for changeAccount to act and for logout to go through the platform;
	 * InitListener sets initSucceeded.
	 */
	public static boolean initStarted = false;
	public static boolean initSucceeded = false;
	ResultListener switchListener;
	/**
	 * Read by the login callback classes only when they finish, so a newer login call replaces the
	 * target of one still pending.
	 */
	ResultListener loginListener;
	ResultListener logoutListener;
	/**
	 * Cleared by onStop when the app leaves the foreground, then checked by onResume.
	 */
	private boolean inForeground = true;
	/**
	 * LogoutHandler skips the exit when a login was requested after the logout.
	 */
	boolean loginRequested = false;
	boolean logoutRequested = false;
	Context context;
	InitBean config;
	
	static NdAppInfo appInfo ;
	public NdToolBar toolBar;

	// true while a request to the server is pending
	boolean busy = false;

	Handler loginHandler = new NdLoginHandler(this);
	Handler logoutHandler = new LogoutHandler(this);
	
	public MultiSdkImpl(Context context, InitBean config) {
		this.context = context;
		this.config = config;
		FGwan.sendLog("调用初始化,adkey:" + config.getFgAdKey() + " i:" + config.getFgAppid());
		FGwan.sendLog("初始化信息：key:" + config.getAppid());
		
		appInfo = new NdAppInfo();
		
		appInfo.setCtx(context);
		appInfo.setAppId(Integer.parseInt(config.getAppid()));
		appInfo.setAppKey(config.getAppkey());
		appInfo.setNdVersionCheckStatus(0);
		boolean is = false;
		if (config.getIsRestart()!= 0) {
			is = true;
		}
		NdCommplatform.getInstance().setRestartWhenSwitchAccount(is);
		NdCommplatform.getInstance().setOnSwitchAccountListener(new NdSwitchAccountListener(this));
		if (this.config.getDebug()==1){
			NdCommplatform.getInstance().ndSetDebugMode(0);
		}
		FGwan.sendLog("初始化完成");
		try {
			NdCommplatform instance = NdCommplatform.getInstance();
			// A non-empty token at construction means a platform session already exists, so the
			// toolbar is shown without a new login.
			if (instance != null && instance.getToken() != null && !"".equals(instance.getToken())) {
				if(toolBar==null){
					toolBar = NdToolBar.create(context, 2);
				}
				toolBar.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void onLoginResult(final ResultListener callback, int status) {
		new CryptoUtils();
		// On status 0 the session id, uin, token and nickname are sent with the app, device and ad
		// ids for verification, and LoginResponseHandler delivers the result to callback.
		if (status == 0) {  
			NdCommplatform instance = NdCommplatform.getInstance();
			
			if(toolBar==null){
				toolBar = NdToolBar.create(context, 2);
				}
			toolBar.show();
			
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("device_id", SdkUtils.getDeviceId(context));
			params.put("ad_key", SdkUtils.getAdKey(context));
			params.put("SessionId", instance.getSessionId());
			params.put("Uin", instance.getLoginUin());
			params.put("Token", instance.getToken().toString());
			params.put("NickName", instance.getLoginNickName());
			FGwan.sendLog("调用登录接口:提交登录信息到GameHub:" + CryptoUtils.encode(params.toString()));
			// Set before the request so that login and pay refuse new calls until
			// LoginResponseHandler clears it.
			busy = true;
			HttpClient.request("https://app.gamehub.example:9000/sdk/user/verify.php", params, new LoginResponseHandler(this, callback) );
			
		} else if (status == -12) {
			callback.onFailture(205, "取消登录");
			FGwan.sendLog("调用登录接口:取消登录，返回205");
		} else {
			callback.onFailture(203, "登录失败，错误代码：" + status);
			FGwan.sendLog("调用登录接口:91其他登录错误，错误码："+status+"，返回203");
		}
	}

	/**
	 * Compares the package of the top activity in the most recent task with this app's package.
	 */
	private boolean isTopActivity() {
		String packageName = context.getApplicationContext().getPackageName();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
		ActivityManager.RunningTaskInfo topTaskInfo = runningTaskInfo.get(0);
		return topTaskInfo.topActivity.getPackageName().equals(packageName);
	}

	/**
	 * Looks for a process named like the app package that has foreground importance; a null
	 * process list counts as background.
	 */
	public boolean isAppInForeground() {
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}


	@Override
	public void changeAccount(Context context, ResultListener listener) {
		if(!initStarted || !initSucceeded){
			return;
		}
		FGwan.sendLog("91切换账号,进入账号管理中心:1");
		NdCommplatform.getInstance().ndEnterAccountManage(context,new AccountManageListener(this, listener));
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions loginOptions) {
		// While a server request is pending, the call is refused with a toast and the listener
		// gets no callback.
		if(busy){
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();

			return;
		}
		loginRequested = true;
		FGwan.sendLog("调用登录接口");
		loginListener = listener;
		// Login starts 600 ms later through loginHandler rather than directly.
		loginHandler.sendEmptyMessageDelayed(0, 600);
	}

	@Override
	public void logout(Context context, ResultListener listener) {
		FGwan.sendLog("调用logout接口");
		loginRequested = false;
		logoutRequested = true;
		logoutListener = listener;
		// Without finished initialization, logout succeeds at once; otherwise the exit runs 300 ms
		// later through LogoutHandler.
		if(!initStarted || !initSucceeded){
			logoutListener.onSuccess(new Bundle());
			return;
		}
		logoutHandler.sendEmptyMessageDelayed(0, 300);

	}

	@Override
	public void onResume() {
		// Only the first resume after onStop has marked the app as backgrounded calls the platform
		// pause page.
		if (!inForeground) {
			NdCommplatform.getInstance().ndPause(new PauseCompleteListener(this, context));
			inForeground = true;
		}
	}

	@Override
	public void onStop() {
		if (!isAppInForeground() || !isTopActivity()) {
			inForeground = false;
		}
	}

	@Override
	public void pay(final Context context, final String productName, final String sid,
                    final int money, final String object, final ResultListener listener) {
		if(busy){
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();

			return;
		}
		if (money == 0) {
			// no amount given: ask for one, then pay again with it
			SdkUtils.requestMoney(context,1,new NdPayMoneyListener(this,context,productName,sid,object,listener));
		} else {

			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			// The sign is md5(md5(appKey + "_" + token)), built from the same saved token that is
			// sent in the token parameter.
			String pre_sign = SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context);
			params.put("sign", SdkUtils.md5(SdkUtils.md5(pre_sign)));
			params.put("money", String.valueOf(money));
			params.put("sid", sid);
			params.put("productName", productName);
			FGwan.sendLog("提交信息到GameHub：object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
			busy = true;
			HttpClient.request("https://app.gamehub.example:9000/sdk/order/create.php", params, new OrderResponseHandler(this,listener,context,object,sid));
		}
	}

	@Override
	public void setSwitchAccountListener(ResultListener listener) {
		switchListener = listener;

	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, String roleLevel, String serverId, String serverName, String balance, String vipLevel, String partyName) {
	}


}
