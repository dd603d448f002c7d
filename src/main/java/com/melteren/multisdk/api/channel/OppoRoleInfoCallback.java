/*
 * Receives the result of submitting role information to the Oppo game center SDK and only logs it;
 * no listener is told.
 */
package com.melteren.multisdk.api.channel;

import com.cyberio.FGwan;
import com.nearme.gamecenter.open.api.ApiCallback;

class OppoRoleInfoCallback implements ApiCallback {
	final OppoSdk sdk;
	
	OppoRoleInfoCallback(OppoSdk sdk){
		this.sdk = sdk;
	}

	public void onFailure(String msg, int code) {
		FGwan.sendLog("提交角色信息到oppo step4 提交失败 code:" + code + " content:" + msg); 
	}

	public void onSuccess(String msg, int code) {
		FGwan.sendLog("提交角色信息到oppo step3 提交成功"); 
	}
}
