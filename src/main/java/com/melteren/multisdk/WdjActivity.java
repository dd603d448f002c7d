/*
 * Hosts one Wandou SDK request and reports its outcome through shared listeners. onCreate reads
 * the type extra and starts a login, a relogin (logout then login), a logout, or a payment. Login
 * callbacks store the token and call verifyLogin, and a login the SDK reports as incomplete is
 * retried every second through scheduleTask. Results arriving in onActivityResult are dispatched
 * by callback type to the login, switch-account, pay or logout listener. onDestroy reports a
 * cancelled login when a login-type request ends without a token.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.channel.WandouSdk;
import com.wandoujia.mariosdk.plugin.api.CallbackAdapter;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.model.WandouPlayer;

import org.json.JSONObject;

/**
 * 豌豆荚 事件处理类
 */
public class WdjActivity extends Activity {
	/**
	 * Read once in onCreate, where a missing extra gives 0. It later drives DelayedActionTask and
	 * the cancel check in onDestroy.
	 */
	int type=0;//0:登录，1:支付，2:重新登录，3:退出
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameApi = WdjApplication.getGameApi();
		try {
			Intent intent = getIntent();
			type = intent.getIntExtra("type", 0);
			FGwan.sendLog("type:"+type);
			switch (type) {
				case 0:
					gameApi.login(new WdjLoginListener(this));
					break;
				case 2:
					FGwan.sendLog("reLogin");
					gameApi.logout(new ReloginLogoutListener(this));
					break;
				case 3:
					FGwan.sendLog("logout");
					gameApi.logout(new WdjLogoutListener(this));
					// The activity finishes right after asking for logout. The result reaches the
					// logout listener through WdjLogoutListener.
					this.finish();
					break;
				case 1:
					FGwan.sendLog("pay");
					String productName, serverId, object;
					int money;
					productName = intent.getStringExtra("productName");
					serverId = intent.getStringExtra("serverId");
					object = intent.getStringExtra("object");
					// A missing extra gives 0, which makes pay ask the user for an amount first.
					money = intent.getIntExtra("money", 0);
	
					pay(this, productName, serverId, money, object);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Retries the current type's action one second later, on a Handler bound to the calling
	 * thread's looper.
	 */
	final void scheduleTask(){
		new Handler().postDelayed(new DelayedActionTask(this),1000);
	}
	/**
	 * 通用支付接口
	 * 
	 * @param activity
	 */
	final void pay(Context activity, String productName, String serverId, int money, String object) {
		// With money 0, the amount is requested from the user first, and SdkPayListener carries
		// the other order fields on.
		if(money==0){
			SdkUtils.requestMoney(activity, 10, new SdkPayListener(this, activity, productName, serverId, object));
		}else{
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(activity));// 游戏AppId
			params.put("token", SdkUtils.getToken(activity));// 用户token
			params.put("object", object);
			// sign is the MD5 of the MD5 of appKey + "_" + token; for example, key k and token t
			// hash "k_t" twice.
			params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(activity) + "_" + SdkUtils.getToken(activity))));
			params.put("money", money + "");
			params.put("sid", serverId);
			params.put("productName", productName);
			FGwan.sendLog("支付提交参数：object=" + object + ", money=" + money + ", sid=" + serverId + ", productName=" + productName);
			HttpClient.request("https://app.platform.example:9000/sdk/order/create.php", params, new OrderCreateListener(this, productName, activity, object, serverId));
		}
	}

	/**
	 * 验证登录用户
	 */
	final void verifyLogin(String token) {
		// Sends the SDK player's id and nick, together with the given token and device data, to
		// the verify endpoint. VerifyTokenListener handles the reply.
		try {
			
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(this));// 游戏AppId
			params.put("device_id", SdkUtils.getDeviceId(this));// 设备ID
			params.put("ad_key", SdkUtils.getAdKey(this));
			// Any exception here, for example from a null player or the request setup, reports
			// login failure 203.
			WandouPlayer player = gameApi.getCurrentPlayerInfo();
			params.put("uid", player.getId());// 用户的id
			params.put("nick", player.getNick());// 用户的昵称
			params.put("token", token);
			FGwan.sendLog("token:" + gameApi.getToken(3600L));
			FGwan.sendLog("调用登录接口:提交登录信息到SdkHub");
			HttpClient.request("https://app.platform.example:9000/sdk/user/verify.php", params, new VerifyTokenListener(this));
			
		} catch (Exception e) {
			FGwan.sendLog("处理登录信息异常" + e.getMessage());
			listener.onFailture(203, "登录失败，请稍后重试");
			this.finish();
		}finally{
			// The finally block finishes the activity without waiting in this method for the
			// verification reply.
			this.finish();
		}
	}
	/**
	 * Listener for the current login outcome. The login callbacks and onActivityResult set it, and
	 * onDestroy checks it.
	 */
	ResultListener listener;
	WandouGamesApi gameApi;
	/**
	 * SDK token of the logged-in user. If it is null or empty at destroy, the login never stored a
	 * token.
	 */
	String token=null;
	private final int requestCode = 1000;
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		WandouSdk.inProgress=false;
		try {
			CallbackAdapter callbackAdapter = new CallbackAdapter(data);
			if (callbackAdapter.isHandled()) {
				FGwan.sendLog(callbackAdapter.type + " --> " + callbackAdapter.status + " : " + callbackAdapter.message + " : " + callbackAdapter.data);
				// LOGIN results go to the login listener and RELOGIN results to the switch-account
				// listener. On SUCCESS, the uid, nick and token from the JSON data are sent for
				// server verification.
				if (callbackAdapter.type.equals("LOGIN") || callbackAdapter.type.equals("RELOGIN")) {// 登录
					if (callbackAdapter.type.equals("LOGIN")) {
						listener = WandouSdk.loginListener;
					}else{
						listener = WandouSdk.switchAccountListener;
					}
					if ("SUCCESS".equals(callbackAdapter.status)) {
						JSONObject jsonObject = new JSONObject(callbackAdapter.data);
						RequestParams params = new RequestParams();
						params.put("app_id", SdkUtils.getAppId(this));// 游戏AppId
						params.put("device_id", SdkUtils.getDeviceId(this));// 设备ID
						params.put("ad_key", SdkUtils.getAdKey(this));
						params.put("uid", jsonObject.getString("uid"));// 用户的id
						params.put("nick", jsonObject.getString("nick"));// 用户的昵称
						token = jsonObject.getString("token");
						params.put("token", token);
						FGwan.sendLog("调用登录接口:提交登录信息到SdkHub");
						HttpClient.request("https://app.platform.example:9000/sdk/user/verify.php", params, new VerifyTokenListener(this));
					} else {
						FGwan.sendLog("登录失败" + callbackAdapter.message);
						listener.onFailture(203, "登录失败");
					}
				} else if (callbackAdapter.type.equals("PAY")) {
					if ("SUCCESS".equals(callbackAdapter.status)) {
						WandouSdk.payListener.onSuccess(new Bundle());
					} else if ("CANCEL".equals(callbackAdapter.status)) {
						WandouSdk.payListener.onFailture(-1, "支付取消");
					} else {
						WandouSdk.payListener.onFailture(-1, "支付失败");
					}
				} else if (callbackAdapter.type.equals("LOGOUT")) {
					if ("SUCCESS".equals(callbackAdapter.status)) {
						WandouSdk.logoutListener.onSuccess(new Bundle());
					} else {
						WandouSdk.logoutListener.onFailture(-1, "取消退出游戏");
					}
				}
			} else {
				FGwan.sendLog("未知异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The activity finishes after every SDK result, whether it was handled, unrecognised
			// or threw.
			this.finish();
		}
		super.onActivityResult(request, result, data);
	}
	protected void onDestroy() {
		super.onDestroy();
		WandouSdk.inProgress=false;
		// Only login (0) and relogin (2) requests report failure 205, and only when no token was
		// stored. A login that stored a token reports nothing here.
		if (listener != null && (type ==0|| 2 == type)) {
			if(token==null||"".equals(token))
				listener.onFailture(205, "取消登录");
		}
	}
}
