package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the UC game SDK: login signs in StandIn.account (none: the player cancels) and
 * gives its token as the sid; pay pays only when StandIn.paid is set; the exit dialog's player
 * leaves the game. Init, float button, exit, role data and pay calls are recorded.
 */
public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();
	private String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		StandIn.sdk("UCGameSDK.initSDK", info);
		listener.callback(0, "初始化成功");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		StandIn.sdk("UCGameSDK.login");
		Bundle data = StandIn.signIn();
		if (data == null) {
			listener.callback(-600, "用户取消登录");
		} else {
			sid = data.getString("token");
			listener.callback(0, "登录成功");
		}
	}

	public String getSid() {
		return sid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		StandIn.sdk("UCGameSDK.createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		StandIn.sdk("UCGameSDK.showFloatButton", visible);
	}

	public void destoryFloatButton(Activity activity) {
		StandIn.sdk("UCGameSDK.destoryFloatButton");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		StandIn.sdk("UCGameSDK.exitSDK");
		listener.callback(-702, "退出游戏");
	}

	public void submitExtendData(String type, JSONObject data) {
		StandIn.sdk("UCGameSDK.submitExtendData", type, data);
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		StandIn.sdk("UCGameSDK.pay", info);
		if (StandIn.paid) {
			listener.callback(0, new OrderInfo());
		} else {
			listener.callback(-500, null);
		}
	}
}
