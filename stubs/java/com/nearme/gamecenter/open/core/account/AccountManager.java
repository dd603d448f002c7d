package com.nearme.gamecenter.open.core.account;

import android.os.Bundle;

import com.nearme.gamecenter.open.api.GameCenterSDK;

/** Stand-in for the OPPO game center SDK's account service: the OAuth token of the signed-in account. */
public class AccountManager {

	public String getRequestTokenString() {
		Bundle user = GameCenterSDK.user;
		return "oauth_token=" + user.getString("token") + "&oauth_token_secret=" + user.getString("secret");
	}
}
