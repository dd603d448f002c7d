/*
 * Handles Nd account-switch notifications: a state of -12 ends the process, and any other state
 * goes to MultiSdkImpl.onLoginResult with its switch listener.
 */
package com.melteren.multisdk.api.channel;

import com.nd.commplatform.NdMiscCallbackListener;

class NdSwitchAccountListener implements NdMiscCallbackListener.OnSwitchAccountListener {

final MultiSdkImpl sdk;
NdSwitchAccountListener(MultiSdkImpl sdk) 
{ this.sdk=sdk;
}
//切换账号监听接口
	public void onSwitchAccount(int state) {
		System.out.println("这里是切换监听，如果跟游戏商切调用切换同时出现，需要做判断");
		if(state==-12)//取消切换则关闭
		{try{
		System.exit(0);
		}catch(Exception e)
		{System.exit(1);e.printStackTrace();}
		}else{
		sdk.onLoginResult(sdk.switchListener,state);
		}
	
	}	

	}
