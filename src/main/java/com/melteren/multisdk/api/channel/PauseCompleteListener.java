/*
 * Callback for the platform pause page started in MultiSdkImpl.onResume; on completion it only
 * writes a log entry.
 */
package com.melteren.multisdk.api.channel;

import android.content.Context;

import com.cyberio.FGwan;
import com.nd.commplatform.NdPageCallbackListener;

class PauseCompleteListener extends NdPageCallbackListener.OnPauseCompleteListener {
		final MultiSdkImpl sdk;

		PauseCompleteListener(MultiSdkImpl sdkx, Context context) {
			super(context);
			sdk = sdkx;
		}

		@Override
		public void onComplete() {
			FGwan.sendLog("完成91暂停接口");
		}
	}
