/*
 * Runs the Nd platform login flow whenever a message reaches this handler, using state held by
 * MultiSdkImpl. It first performs a pending logout, then applies the configured screen
 * orientation. Last, it logs in, starts initialization or does nothing, depending on
 * MultiSdkImpl's static init flags.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;
import com.nd.commplatform.NdCommplatform;

class NdLoginHandler extends Handler {
		final MultiSdkImpl sdk;

		NdLoginHandler(MultiSdkImpl sdk) {

			this.sdk = sdk;
		}

		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (sdk.logoutRequested) {
				NdCommplatform.getInstance().ndLogout(1, sdk.context);
			}
			sdk.logoutRequested = false;
			if(sdk.config.getLandScape() == 0) {
				NdCommplatform.getInstance().ndSetScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if(sdk.config.getLandScape() == 1) {
				NdCommplatform.getInstance().ndSetScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				NdCommplatform.getInstance().ndSetScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
			final InitListener initCallback = new InitListener(this);
			// If init has started but not yet succeeded, no action is taken; initStarted is set
			// before ndInit so that a later message during the pending init does not start init
			// again.
			if (MultiSdkImpl.initStarted && MultiSdkImpl.initSucceeded) {
				FGwan.sendLog("进行过初始化，且初始化成功，则登陆");
				NdCommplatform.getInstance().ndLoginEx(sdk.context, new LoginListener(this));
			} else if (!MultiSdkImpl.initStarted) {
				FGwan.sendLog("没有进行过初始化，则初始化");
				MultiSdkImpl.initStarted = true;
				NdCommplatform.getInstance().ndInit((Activity) sdk.context, MultiSdkImpl.appInfo, initCallback);
			} else {
				FGwan.sendLog("什么都不干");
			}


		}
	}
