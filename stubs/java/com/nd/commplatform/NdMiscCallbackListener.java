package com.nd.commplatform;

/** Stand-in for the 91 SDK's callback interfaces (called members only). */
public class NdMiscCallbackListener {
	public interface OnLoginProcessListener {
		void finishLoginProcess(int status);
	}

	public interface OnSwitchAccountListener {
		void onSwitchAccount(int status);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int status);
	}
}
