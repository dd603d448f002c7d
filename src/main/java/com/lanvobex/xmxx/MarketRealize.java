/*
 * Bridges the game's MarketInterface calls to one SDKInterface channel picked at run time. Init
 * must run first, because it loads the config and creates sdk by reflection, and every later call
 * dereferences sdk. Asynchronous channel results come back through ResultListeners, which call the
 * game's own callbacks.
 */
package com.lanvobex.xmxx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cyberio.app.AppHelper;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;

import java.util.Properties;

/**
 * The market of this build: runs the channel that assets/multiconfig names (key "sdk", a class of
 * com.melteren.multisdk.api.channel) and answers the game through MarketInterface's callbacks.
 */
public class MarketRealize extends MarketInterface {
	SDKInterface sdk;
	InitBean initBean;
	/** A new account signed in through the channel's account change or its own switch. */
	private final ResultListener switchAccountListener = new ResultListener() {
		public void onFailture(int errCode, String errMsg) {
			Log.d("cocos2d", "switch account failed: " + errCode + " " + errMsg);
		}

		public void onSuccess(Bundle data) {
			// Shared by the channel's own switch and by vsOpenMarketManageInterface, so both end
			// in onSwitchAccount.
			onSwitchAccount(data.getString("userid"), data.getString("username"));
		}
	};

	@Override
	public void Init() {
		// vsGetMarketCID later reads the channel id that loadConfig keeps.
		AppHelper.loadConfig(staticNinjaActivity);
		// A missing multiconfig asset yields empty Properties, because loadProperties only prints
		// the exception; initChannel then fails with "no channel null".
		initChannel(SdkUtils.loadProperties(staticNinjaActivity, "multiconfig"));
	}

	void initChannel(Properties properties) {
		// Empty fgAppid and fgAppKey make inflactBean take "fgappid" and "fgappkey" from the file
		// and save them for SdkUtils.
		initBean = InitBean.inflactBean(staticNinjaActivity, properties, "", "");
		try {
			// The "sdk" value is a class name in the channel package; "AnzhiSdk" loads AnzhiSdk,
			// which has the needed public (Context, InitBean) constructor.
			sdk = (SDKInterface) Class.forName("com.melteren.multisdk.api.channel." + properties.getProperty("sdk"))
					.getConstructor(Context.class, InitBean.class).newInstance(staticNinjaActivity, initBean);
		} catch (Exception e) {
			// A reflection failure or an exception from the constructor stops Init, with the cause
			// attached.
			throw new IllegalStateException("no channel " + properties.getProperty("sdk"), e);
		}
		// AnzhiSdk makes this its login listener when an account switch is pending.
		sdk.setSwitchAccountListener(switchAccountListener);
	}

	@Override
	public void vsInitMarket() {
	}

	@Override
	public void vsOpenLoginInterface() {
		sdk.login(staticNinjaActivity, new ResultListener() {
			public void onFailture(int errCode, String errMsg) {
				Log.d("cocos2d", "login failed: " + errCode + " " + errMsg);
			}

			public void onSuccess(Bundle data) {
				LoginCallBack(data.getString("userid"), data.getString("token"));
			}
		}, null);
	}

	@Override
	public void vsMarketLogout() {
		sdk.logout(staticNinjaActivity, new ResultListener() {
			public void onFailture(int errCode, String errMsg) {
				Log.d("cocos2d", "logout failed: " + errCode + " " + errMsg);
			}

			public void onSuccess(Bundle data) {
				LogOutCallBack();
			}
		});
	}

	@Override
	public int vsGetMarketCID() {
		// Integer.parseInt throws NumberFormatException if the stored id is null or not a decimal
		// number.
		return Integer.parseInt(AppHelper.getChannelId(staticNinjaActivity));
	}

	@Override
	public String vsGetDeviceMACAddress() {
		WifiManager wifi = (WifiManager) staticNinjaActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	@Override
	public String vsGetDeviceType() {
		return Build.MODEL;
	}

	@Override
	public String vsGetDeviceSysVerSion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String vsGetAppID() {
		return SdkUtils.getAppId(staticNinjaActivity);
	}

	@Override
	public String vsGetCurrencyType() {
		return "CNY";
	}

	@Override
	public void vsOpenMarketManageInterface() {
		sdk.changeAccount(staticNinjaActivity, switchAccountListener);
	}

	@Override
	public void vsOpenFeedback() {
	}

	@Override
	public void vsloginViewIsFinish() {
	}

	@Override
	public void vsSendServerSelected(String serverName) {
	}

	@Override
	public void vsSendEnterGame(String serverId, String serverName, String charId, String charname) {
		// Sends level "0" and an empty balance, VIP level and guild; vsSendCharInfo sends the real
		// values.
		sdk.submitRoleInfo(charId, charname, "0", serverId, serverName, "", "", "");
	}

	@Override
	public void vsSendCharCreate(String serverId, String serverName, String charId, String charname) {
		sdk.submitRoleInfo(charId, charname, "0", serverId, serverName, "", "", "");
	}

	@Override
	public void vsSendCharInfo(String serverId, String serverName, String charId, String charname, String charlv, String vipLv, String leftDiamond, String guildId) {
		// leftDiamond goes as the balance, vipLv as the VIP level and guildId as the party name.
		sdk.submitRoleInfo(charId, charname, charlv, serverId, serverName, leftDiamond, vipLv, guildId);
	}

	@Override
	public void buy(String serial, String name, int id, int diamond, final int price) {
		// The server name fills the serverId slot and the serial becomes the order object;
		// AnzhiSdk asks the player for an amount when price is 0.
		sdk.pay(staticNinjaActivity, name, getServerName(), price, serial, new ResultListener() {
			public void onFailture(int errCode, String errMsg) {
				Log.d("cocos2d", "pay failed: " + errCode + " " + errMsg);
				// Every failure, including a cancelled amount dialog, tells the game the recharge
				// was cancelled.
				RechargeCancelBack();
			}

			public void onSuccess(Bundle data) {
				// Takes "money" from the result if it is present, else the requested price; for
				// example, price 0 with no "money" reports 0.
				RechargeSucessBack(data.getInt("money", price));
			}
		});
	}

	@Override
	public void randomBuy(String serial) {
		buy(serial, "", 0, 0, 0);
	}

	@Override
	public void ShareMessage(String content, String defaultContent, String title, String image, String url) {
		OnekeyShare share = new OnekeyShare();
		share.setTitle(title);
		share.setText(content.length() > 0 ? content : defaultContent);
		share.setImagePath(image);
		share.setUrl(url);
		share.setCallback(new OneKeyShareCallback());
		share.show(staticNinjaActivity);
	}

	@Override
	public void vsCheckNetworkStatus() {
		ConnectivityManager manager = (ConnectivityManager) staticNinjaActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Reports 1 only for a connected active network, and 0 also when there is no network at
		// all.
		AndroidNetworkstatusBack(info != null && info.isConnected() ? 1 : 0);
	}

	@Override
	public String vsGetGameName() {
		return staticNinjaActivity.getApplicationName();
	}

	@Override
	public void exitGameHandle() {
		// Quits only after the channel's logout succeeds; AnzhiSdk reports success before its own
		// logout runs.
		sdk.logout(staticNinjaActivity, new ResultListener() {
			public void onFailture(int errCode, String errMsg) {
				Log.d("cocos2d", "exit failed: " + errCode + " " + errMsg);
			}

			public void onSuccess(Bundle data) {
				outGame();
			}
		});
	}

	@Override
	public void vsOnActResume() {
		sdk.onResume();
	}

	@Override
	public void vsOnActStop() {
		sdk.onStop();
	}

	@Override
	public void vsOnGameDestroy() {
	}
}
