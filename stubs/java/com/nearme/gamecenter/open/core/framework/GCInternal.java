package com.nearme.gamecenter.open.core.framework;

import com.nearme.gamecenter.open.core.account.AccountManager;

/** Stand-in for the OPPO game center SDK's service registry: "account_service" is the AccountManager. */
public class GCInternal {
	private static final GCInternal instance = new GCInternal();
	private final AccountManager accountManager = new AccountManager();

	public static GCInternal getInstance() {
		return instance;
	}

	public Object getService(String name) {
		return "account_service".equals(name) ? accountManager : null;
	}
}
