/*
 * Implements the SDKInterface channel contract by handing login to a PlatformSdk built in the
 * constructor and by creating orders through an HTTP request whose response goes to
 * FgwanPayOrderHandler. changeAccount and logout both set the static switchingAccount flag. logout
 * reports success at once with an empty Bundle. The resume, stop, role-info and switch-listener
 * methods do nothing.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

public class FgwanChannel implements SDKInterface {
	private InitBean initBean;
	/**
	 * Private and static, so one value is shared by every instance of this class, as is
	 * switchingAccount.
	 */
	private static boolean loginInProgress = false;

	private static boolean switchingAccount = false;
	private ResultListener loginListener;
	private ResultListener payListener;
	/**
	 * Created from the constructor's context and InitBean; login depends on it and never creates
	 * it.
	 */
	private PlatformSdk platform;


	/**
	 * 更换账号
	 */
	@Override
	public void changeAccount(Context context, ResultListener listener) {
		// The flag is set before delegating, so it is already true while login runs; the null
		// passed to login is the LoginOptions.
		switchingAccount=true;
		login(context, listener, null);
	}

	/**
	 * 登陆
	 */
	@Override
	public void login(Context context, ResultListener listener,LoginOptions options) {
		loginListener = listener;
		// The toast only warns: platform.login is called on the next line whether or not the flag
		// is set.
		if (loginInProgress) {
			FGwan.sendLog("登录接口：正在登录中");
			Toast.makeText(context, "正在登录中，请稍候。", Toast.LENGTH_SHORT).show();
		}
		platform.login(context, listener, options);
	}

	/**
	 * 注销
	 */
	@Override
	public void logout(Context context, ResultListener listener) {
		Bundle bundle = new Bundle();
		// Success is reported synchronously with an empty Bundle, and only then is the flag set;
		// no SDK call is made here.
		listener.onSuccess(bundle);
		switchingAccount=true;
	}

	/**
	 * 恢复
	 */
	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	/**
	 * 支付
	 */
	@Override
	public void pay(Context context, String productName, String sid, int money,
					String object, ResultListener listener) {

		payListener = listener;



		/**
		 * 调用服务器的下单接口获取支付所需的信息
		 */
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(context));
		params.put("token", SdkUtils.getToken(context));
		params.put("object", object);
		// The sign is an MD5 applied twice to appKey + "_" + token. With app key "k" and token
		// "t", it is md5(md5("k_t")).
		params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppKey(context) + "_" + SdkUtils.getToken(context))));
		// money is sent as its decimal string, so 6 becomes "6".
		params.put("money", money + "");
		params.put("sid", sid);
		params.put("productName",productName);

		FGwan.sendLog("提交数据到服务器：object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);

		// The handler gets this channel, the caller's listener, the context, object and sid, so it
		// can finish the payment when the order response arrives.
		HttpClient.request("https://app.sdkserver.example:9000/sdk/order/create.php", params,new FgwanPayOrderHandler(this, listener, context,object, sid));
	}

	/**
	 * 提交玩家信息(先空这里)
	 */
	@Override
	public void submitRoleInfo(String roleId, String roleName,
							   String roleLevel, String serverId,
							   String serverName,String balance,String vipLevel,String partyName) {

	}

	@Override
	public void setSwitchAccountListener(ResultListener switchAccountListener) {
	}

	/**
	 * 构造函数
	 * @param context
	 * @param initBean
	 */
	public FgwanChannel(Context context, InitBean initBean) {
		this.initBean = initBean;
		this.platform = new PlatformSdk(context, initBean);
		FGwan.sendLog("构造方法 ：fgappid"+initBean.getFgAppid()+" fgappkey:"+initBean.getFgAdKey());
		FGwan.sendLog("初始化：");
	}


}
