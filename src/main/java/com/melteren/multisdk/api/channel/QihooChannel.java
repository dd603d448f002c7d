/*
 * Implements SDKInterface for a channel whose login, account-switch and payment screens run in
 * ContainerActivity, launched through Matrix.invokeActivity. login and changeAccount build intents
 * that differ only in function_code (1 or 14). Both send the SDK's result to LoginCallback, which
 * extracts an auth code with parseAuthCode and verifies it over HTTP. pay first creates an order
 * on the server and passes the response to QihooPayHandler, together with a refresh token read
 * from preferences. The inProgress flag, listener and context are package-private so the callback
 * classes can share them, and logout stores a static listener and starts Exit360.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.Exit360;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.util.CryptoUtils;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooChannel implements SDKInterface
{
	static String qihooUserId = "";
	static String accessToken = "";

	/**
	 * These hold the same strings as the literals in getSavedToken and saveToken, which don't read
	 * these fields, so any change here must be repeated there.
	 */
	private final String prefsName = "prefs";
	private final String tokenKey = "token";
	/**
	 * PayCallback reads channel.listener when the result arrives, so it reports to whichever
	 * listener the latest login or pay call stored.
	 */
	protected IDispatcherCallback payCallback = new PayCallback(this);
	/**
	 * Guards login and pay against a second call. It is set when either starts, PayCallback clears
	 * it on every result, and LoginCallback clears it on its two failure paths.
	 */
	boolean inProgress = false;
	/**
	 * Static and overwritten by each constructor call, so every instance reads the InitBean of the
	 * channel built most recently. getLandScape() == 1 becomes the screen_orientation flag.
	 */
	public static InitBean initBean;
	/**
	 * 更换账号
	 */
	@Override
	public void changeAccount(Context context, ResultListener listener) {
		this.listener = listener;
		// Unlike login, this neither checks nor sets inProgress and doesn't refresh this.context,
		// so the intent is built with the context stored earlier.
		Matrix.invokeActivity(context, buildChangeAccountIntent(initBean.getLandScape() == 1, true), this.loginCallback);
	}
	/**
	 * 登陆
	 */
	@Override
	public void login(Context context, ResultListener listener,
			LoginOptions loginOptions) {
		this.context=context;
		// The listener is replaced before the busy check, so a pending login or payment reports to
		// this newest listener even when only the toast is shown.
		this.listener = listener;
		if (this.inProgress) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			this.inProgress = true;
			Matrix.invokeActivity(context,
					buildLoginIntent(initBean.getLandScape() == 1, true),
					this.loginCallback);
		}
	}
	/**
	 * 注销
	 */
	@Override
	public void logout(Context context, ResultListener logoutListener) {
		QihooChannel.logoutListener = logoutListener;
		context.startActivity(new Intent(context, Exit360.class));
	}

	@Override
	public void onResume() {}

	@Override
	public void onStop() {}
	/**
	 * 支付
	 */
	@Override
	public void pay(Context context, String productName, String sid,
			int money, String object, ResultListener listener) {
		// As in login, the listener is replaced before the busy check.
		this.listener = listener;
		if (this.inProgress) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			this.inProgress = true;
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			// Same doubly hashed sign as login uses: md5(md5(appKey + "_" + token)).
			params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context))));
			params.put("money", money + "");
			params.put("sid", sid);
			params.put("productName",productName);
			String savedToken = getSavedToken(context);
			// The refresh token comes from preferences through getSavedToken, so it is whatever
			// saveToken last stored, decoded.
			params.put("refresh_token", savedToken);
			FGwan.sendLog("调用支付接口:提交登录信息到Zephyr:object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
			HttpClient.request("https://app.sdkserver.example:9000/sdk/order/create.php", params, new QihooPayHandler(this, listener, context,object, sid));
		}
	}
	/**
	 * 设置账号切换监听
	 */
	@Override
	public void setSwitchAccountListener(ResultListener switchAccountListener) {

	}
	/**
	 * 构造函数
	 * @param context
	 * @param initBean
	 */
	public QihooChannel(Context context, InitBean initBean) {
		// Storing the context here gives buildChangeAccountIntent a context even if login has not
		// run yet.
		this.context = context;
		QihooChannel.initBean = initBean;
		FGwan.sendLog("调用初始化,adkey:"+initBean.getFgAdKey()+" i:"+initBean.getFgAppid());
		FGwan.sendLog("初始化信息：key:"+initBean.getAppid());
	}
	public static ResultListener logoutListener;
	/**
	 * Field initializers run before the constructor body wherever they appear, so loginCallback
	 * exists by the time any method can use it.
	 */
	private IDispatcherCallback loginCallback = new LoginCallback(this);

	ResultListener listener;
	Context context;

	/**
	 * Packs the orientation and background flags into a Bundle for ContainerActivity.
	 * response_type is "code", and function_code 1 is the only value that separates it from
	 * buildChangeAccountIntent, which uses 14.
	 */
	private Intent buildLoginIntent(boolean screenOrientation,
			boolean transparentLoginBackground) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", screenOrientation);
		bundle.putBoolean("login_bg_transparent",
				transparentLoginBackground);
		bundle.putString("response_type", "code");

		bundle.putInt("function_code", 1);
		Intent intent = new Intent(this.context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	/**
	 * 获得sdk中的token
	 * @param context
	 * @return
	 */
	private String getSavedToken(Context context) {
		// When nothing was saved, the empty default is still passed through CryptoUtils.decode.
		String token = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("token","");
		token=CryptoUtils.decode(token);
		return token;
	}
	/**
	 * 保存sdk中的token
	 * @param context
	 * @param token
	 */
	void saveToken(Context context, String token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"prefs", Context.MODE_PRIVATE).edit();
		// The value is stored encoded, so getSavedToken's decode is what restores it. commit
		// writes synchronously, and its boolean result is ignored.
		token=CryptoUtils.encode(token);
		editor.putString("token", token);
		editor.commit();
	}

	private Intent buildChangeAccountIntent(boolean screenOrientation,
			boolean transparentLoginBackground) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", screenOrientation);
		bundle.putBoolean("login_bg_transparent",
				transparentLoginBackground);
		bundle.putString("response_type", "code");

		bundle.putInt("function_code", 14);
		Intent intent = new Intent(this.context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Returns data.code only when error_code is 0, and optInt reads a missing error_code as 0.
	 * Empty input, a non-zero error_code or malformed JSON give the empty string. For example,
	 * {"error_code":0,"data":{"code":"abc"}} gives "abc".
	 */
	final String parseAuthCode(String data) {
		String code = "";
		if (!TextUtils.isEmpty(data))
			try {
				JSONObject json = new JSONObject(data);
				int errno = json.optInt("error_code");
				if (errno == 0) {
					JSONObject codeForJSON = json.optJSONObject("data");
					code = codeForJSON.optString("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return code;
	}

	protected Intent buildPayIntent(PayBean payInfo,
			boolean screenOrientation, boolean isFixed) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", screenOrientation);
		bundle.putString("access_token", payInfo.getAccess_token());
		bundle.putString("qihoo_user_id", payInfo.getUserid());
		// getMoney() is multiplied by 100 before being made a string. getUserid() fills both
		// qihoo_user_id and app_user_id.
		bundle.putString("amount", payInfo.getMoney() * 100 + "");
		bundle.putString("rate", payInfo.getRate());
		bundle.putString("product_name", payInfo.getProductName());
		bundle.putString("product_id", payInfo.getProductId());
		bundle.putString("notify_uri", payInfo.getNotifyUrl());
		bundle.putString("app_name", payInfo.getGameName());
		bundle.putString("app_user_name", payInfo.getUserName());
		bundle.putString("app_user_id", payInfo.getUserid());
		bundle.putString("app_order_id", payInfo.getChange_id());
		Intent intent = new Intent(this.context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName,
			String roleLevel, String serverId, String serverName,String balance,String vipLevel,String partyName) {
	}

}
