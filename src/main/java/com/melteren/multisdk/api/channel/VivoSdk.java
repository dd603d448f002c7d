/*
 * Vivo channel implementation of SDKInterface. Login opens VivoActivity, and the static
 * verifyLogin posts the resulting token to the verification server, with VivoLoginHandler
 * finishing the flow. Payment either asks the player for an amount first or posts an
 * order-creation request answered by VivoPayHandler. State lives in static fields shared with
 * those handlers: the constructor must run before verifyLogin reads context, and login must have
 * set loginListener. One busy flag makes login and payment exclude each other.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.VivoActivity;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.CryptoUtils;

public class VivoSdk implements SDKInterface{
	/**
	 * Set by the constructor and read statically by verifyLogin and VivoLoginHandler; the most
	 * recently built VivoSdk supplies it.
	 */
	static Context context;
	private InitBean initBean;
    /**
     * One flag for both login and pay; it is set before each server request and cleared by the
     * handler that receives the reply.
     */
    static boolean busy = false;
    /**
     * Replaced on every login call, even when the call is refused as busy.
     */
    static ResultListener loginListener;
	/**
	 * Stored on every pay call, including refused ones; it is not read in this class.
	 */
	public static ResultListener payListener;
	
	@Override
	public void changeAccount(Context context, ResultListener listener) {
		// Switching accounts is simply a fresh login with no options.
		this.login(context, listener, null);
	}

	@Override
	public void login(Context context, ResultListener listener, LoginOptions options) {
		VivoSdk.loginListener = listener;

        // The flag does not record whether a login or a payment holds it, so either one blocks a
        // new login.
        if (busy) {
            Toast.makeText(context, "有账号正在登录，请稍候再试.", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(context, VivoActivity.class);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        }
		
	}
	
	@Override
	public void logout(Context ctx, ResultListener listener) {
		// There is no channel logout step; success is reported at once with an empty Bundle.
		listener.onSuccess(new Bundle());
	}
	
	@Override
	public void setSwitchAccountListener(ResultListener listener) {
	}

	@Override
	public void pay(Context context, final String productName,final String sid, final int money, final String payObject, final ResultListener listener) {
		payListener = listener;
		
		if(busy){
            Toast.makeText(context, "有支付正在进行，请稍候再试.", Toast.LENGTH_LONG).show();
		} else {
			// no amount given: let the player pick one first
			if(money==0){
				// 13 is passed through to SdkUtils.requestMoney unchanged; the chosen amount is
				// handled by VivoPayMoneyListener with the same order details.
				SdkUtils.requestMoney(context, 13, new VivoPayMoneyListener(this, context, productName, sid, payObject, listener));
			} else {
				RequestParams fgRequestParams = new RequestParams();

				fgRequestParams.put("app_id", SdkUtils.getAppId(context));
				fgRequestParams.put("token", SdkUtils.getToken(context));
				fgRequestParams.put("object", payObject);
				// The sign applies md5 twice: with appKey k and token t, the text "k_t" is hashed,
				// then that digest is hashed again.
				fgRequestParams.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context))));
				fgRequestParams.put("money", money+"");
				fgRequestParams.put("sid", sid);
				fgRequestParams.put("productName", productName);

				// Set just before sending; VivoPayHandler clears it whatever the reply.
				busy = true;

				FGwan.sendLog("提交参数到Acme：" + CryptoUtils.encode(fgRequestParams.toString()));

				HttpClient.request("https://app.acme.example:9000/sdk/order/create.php", fgRequestParams, new VivoPayHandler(this, listener, context, payObject, sid));
			}
		}
	}
	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, String serverId,
			String serverName, String roleLevel, String roleAttrName,
			String roleAttrValue, String roleVipLevel) {
	}

	/**
	 * Also resets busy, so building a new instance releases a login or payment still marked in
	 * progress.
	 */
	public VivoSdk(Context activity, InitBean bean){
		FGwan.sendLog("调用初始化,adkey:" + bean.getFgAdKey() + " i:" + bean.getFgAppid() + " k:" + bean.getFgAppKey());
		
		context = activity;
		initBean = bean;	
        busy = false;
	}
	
	 /**
	  * loggedIn false reports code 205 to loginListener and sends nothing, so login must have been
	  * called first to set the listener.
	  */
	 static public void verifyLogin(boolean loggedIn, String token, String userId) {
		 if(!loggedIn){
			 loginListener.onFailture(205, "取消登录");
		 } else {
			RequestParams fg_apiRequestParams = new RequestParams();
			fg_apiRequestParams.put("app_id", SdkUtils.getAppId(context));
			fg_apiRequestParams.put("device_id", SdkUtils.getDeviceId(context));
			fg_apiRequestParams.put("ad_key", SdkUtils.getAdKey(context));
			fg_apiRequestParams.put("access_token", token);
			fg_apiRequestParams.put("username", userId);
			
			new CryptoUtils();
			
			FGwan.sendLog("调用登录接口:提交登录信息到Acme:" + CryptoUtils.encode(fg_apiRequestParams.toString()));
			
			// Set before sending; VivoLoginHandler clears it when the reply arrives.
			busy = true;
			HttpClient.request("https://app.acme.example:9000/sdk/user/verify.php", fg_apiRequestParams, new VivoLoginHandler());
		 }
		
	 }
}
