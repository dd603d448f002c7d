/*
 * Handles the platform's initialization status. Status 0 sets initSucceeded and at once starts a
 * platform login, whose result goes to MultiSdkImpl.onLoginResult through InitLoginListener.
 */
package com.melteren.multisdk.api.channel;

import com.cyberio.FGwan;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.OnInitCompleteListener;

class InitListener extends OnInitCompleteListener {
		final NdLoginHandler handler;

		InitListener(NdLoginHandler handlerx) {
			handler = handlerx;
		}

		protected void onComplete(int status) {
			switch (status) {
			case 0: // 初始化成功

				MultiSdkImpl.initSucceeded = true;
				NdCommplatform.getInstance().ndLogin(handler.sdk.context, new InitLoginListener(this));
				break;
			case 1: // 取消更新		
				handler.sdk.loginListener.onFailture(205, "取消登录");
				FGwan.sendLog("取消更新:强行关闭游戏");
				System.exit(0);
				break;
			// Any status other than 0 or 1 is ignored, so the login listener gets no callback.
			default:
				break;
			}
		}
	}
