/*
 * Implements SDKInterface on the UC game SDK, with login verification and order creation sent to
 * the server through HttpClient. One busy flag guards both login and pay. Either call sets it, and
 * the failure paths here and in the callbacks clear it. Login initializes the UC SDK lazily:
 * without the static initialized flag it runs init with a UcInitResultListener, which goes on into
 * the UC login; otherwise the UC login starts at once. Both routes end in UcLoginCallback.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;

import org.json.JSONObject;

public class UcSdk implements SDKInterface {
	/**
	 * Set by UcInitCallback on code 0; static, so one successful init serves every instance.
	 */
	static boolean initialized = false;
	InitBean initBean;
	/**
	 * UcLoginCallback casts this to Activity.
	 */
	Context context;
	/**
	 * Replaced by each login call, even one refused as busy; UcLoginCallback reports to it.
	 */
	ResultListener loginListener;
	/**
	 * While true, login and pay only show a toast and return without calling their listener.
	 */
	boolean busy = false;
	//登录回调
	UCCallbackListener<String> loginCallback = new UcLoginCallback(this);

	/**
	 * Only stores the arguments and logs; the UC SDK is initialized later by init.
	 */
	public UcSdk(Context context, InitBean initBean) {
		this.context = context;
		this.initBean = initBean;
		FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:"
				+ initBean.getFgAppid());
		FGwan.sendLog("初始化信息：key:" + initBean.getAppid());
		FGwan.sendLog("初始化完成");
	}
	
	/**
	 * Runs a UiTask on the activity's UI thread; UcLoginCallback calls this after a UC login with
	 * code 0.
	 */
	final void postOnUiThread(Activity activity) {
		activity.runOnUiThread(new UiTask(this, activity));
	}
	
	/**
	 * The ids are parsed with Integer.parseInt, so a non-numeric or null value throws and is
	 * reported as failure -1 with the exception's message. The ids come from the initBean
	 * argument, but the debug flag below comes from this.initBean. The init result arrives in
	 * UcInitCallback.
	 */
	public void init(Context activity, InitBean initBean,
			ResultListener listener) {
		try {
			GameParamInfo gameParamInfo = new GameParamInfo();
			// 此处的CP_ID为参数传递接口，为UC给CP唯一分配ID
			gameParamInfo.setCpId(Integer.parseInt(initBean.getAppid()));
			
			// 此处的GAME_ID为参数传递接口，为UC给此游戏唯一分配ID
			gameParamInfo.setGameId(Integer.parseInt(initBean.getGameId()));
			
			// 此处的SERVER_ID为参数传递接口，为UC给此游戏Server唯一分配ID
			gameParamInfo.setServerId(Integer.parseInt(initBean.getServerId()));
			gameParamInfo.setFeatureSwitch(new FeatureSwitch(true,false));
			/*
			 * 当前游戏定向，PORTRAIT（竖屏），LANDSCAPE（横屏）
			 */
			if(initBean.getLandScape() == 1){
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			}else{
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			}
			/*
			 * USE_WIDGET：SDK展示账户健全的登录界面
			 * NO_WIDGET：SDK直接登录
			 */
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);
			// Debug mode is on only when getUcDebug() returns 1.
			UCGameSDK.defaultSDK().initSDK((Activity) activity,
					UCLogLevel.DEBUG,
					this.initBean.getUcDebug() == 1,
					gameParamInfo,
					new UcInitCallback(this,listener));
		} catch (UCCallbackListenerNullException ucce) {
			ucce.printStackTrace();
			listener.onFailture(-1, ucce.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailture(-1, e.getMessage());
		}
	}

	/**
	 * A switch is a plain login with no options, so the busy check applies here too.
	 */
	public void changeAccount(Context context,
			ResultListener listener) {
		FGwan.sendLog("游戏方主动切换账号,进入UC切换账号");
		login(context, listener, null);
	}

	public void login(Context context,
			ResultListener listener, LoginOptions loginOptions) {
		FGwan.sendLog("调用登录接口");
		this.loginListener = listener;
		if (this.busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			this.busy = true;
			if (initialized) {
				try {
					UCGameSDK.defaultSDK().login((Activity) context,
							this.loginCallback);
				} catch (UCCallbackListenerNullException ucce) {
					this.busy = false;
					listener.onFailture(201, "登录失败，请稍后重试");
					FGwan.sendLog("登录回调监听：UC自身登录失败，返回201给回调，错误信息："
							+ ucce.getMessage());
					ucce.printStackTrace();
				}
			} else {
				init(context, this.initBean, new UcInitResultListener(
						this, context, listener));
			}
		}
	}

	/**
	 * Posts a LogoutTask to the main looper so the UC logout runs on the main thread. The catch
	 * covers only the post, not the task.
	 */
	public void logout(Context context,
			ResultListener listener) {
		try {
			// 调用UC登出接口
			(new Handler(Looper.getMainLooper()))
					.post(new LogoutTask(this, context,
							listener));
		} catch (Exception e) {
			FGwan.sendLog("UC退出时发生异常："+e.getMessage());
			e.printStackTrace();
		}
	}

	public void onResume() {
		
	}

	public void onStop() {
		
	}

	/**
	 * sign is md5 applied twice to appKey + "_" + token: for key K and token T, md5(md5("K_T")).
	 * money is sent as its decimal string. The order reply goes to UcPayHandler with the listener,
	 * object and sid.
	 */
	public void pay(Context context, String productName,
			String sid, int money, String object,
			ResultListener listener) {
		if (this.busy) {
			Toast.makeText(context, "处理中，请稍候.", Toast.LENGTH_LONG).show();
		} else {
			this.busy = true;
			RequestParams params = new RequestParams();
			params.put("app_id", SdkUtils.getAppId(context));
			params.put("token", SdkUtils.getToken(context));
			params.put("object", object);
			params.put("sign", SdkUtils
					.md5(SdkUtils.md5(SdkUtils.getAppKey(context)
							+ "_" + SdkUtils.getToken(context))));
			params.put("money", money + "");
			params.put("sid", sid);
			params.put("productName", productName);
			FGwan.sendLog("支付提交参数：object=" + object + ", money=" + money + ", sid=" + sid + ", productName=" + productName);
			HttpClient.request("https://api.gamehub.example:9000/sdk/order/create.php",
					params, new UcPayHandler(this,listener,context,object,sid));
		}
	}

	public void setSwitchAccountListener(ResultListener listener) {
	}

	/**
	 * Sends only roleId, roleName, roleLevel, zoneId and zoneName to UC as loginGameRole extend
	 * data; any exception is only logged.
	 */
	public void submitRoleInfo(String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName, String extraInfo, String extraData, String extraValue) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("roleId", roleId);
			jsonObject.put("roleName", roleName);
			jsonObject.put("roleLevel", roleLevel);
			jsonObject.put("zoneId", zoneId);
			jsonObject.put("zoneName", zoneName);
			FGwan.sendLog("提交用户游戏信息到UC："+jsonObject.toString());
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonObject);
		} catch (Exception e) {
			FGwan.sendLog("提交用户游戏信息到UC发生异常："+e.getMessage());
		}
	}

}
