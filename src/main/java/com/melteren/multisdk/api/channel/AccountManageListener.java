/*
 * Routes the account-management screen's finish status into MultiSdkImpl.onLoginResult, so a
 * switched account goes through the same server verification and result reporting as a normal
 * login.
 */
package com.melteren.multisdk.api.channel;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.nd.commplatform.NdMiscCallbackListener;

class AccountManageListener implements NdMiscCallbackListener.OnLoginProcessListener {


	final MultiSdkImpl sdk;
	
	private final ResultListener listener;

	AccountManageListener(MultiSdkImpl sdk, ResultListener listener) 
	{	
		this.sdk = sdk;
		this.listener = listener;
	}
	//切换账号监听接口
	@Override
	public void finishLoginProcess(int state) {
		FGwan.sendLog("91切换账号,进入账号管理中心:2----切换动作完成");
		sdk.onLoginResult(listener,state);
	}

}
