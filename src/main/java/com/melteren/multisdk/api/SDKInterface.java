package com.melteren.multisdk.api;

import android.content.Context;

/**
 * One distribution channel: logs the player in and takes payments through the channel's SDK and
 * the platform's SDK server. Results come back through the given ResultListener.
 */
public interface SDKInterface {
	void login(Context context, ResultListener listener, LoginOptions options);

	void logout(Context context, ResultListener listener);

	void changeAccount(Context context, ResultListener listener);

	/**
	 * With money 0, AnzhiSdk first asks the player for the amount. object is sent to the server
	 * with the order.
	 */
	void pay(Context context, String productName, String serverId, int money, String object, ResultListener listener);

	void submitRoleInfo(String roleId, String roleName, String roleLevel, String serverId, String serverName, String balance, String vipLevel, String partyName);

	/**
	 * The listener a channel uses when the player signs in as another account.
	 */
	void setSwitchAccountListener(ResultListener listener);

	void onResume();

	void onStop();
}
