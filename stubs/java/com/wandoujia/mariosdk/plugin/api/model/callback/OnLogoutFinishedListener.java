package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

/** Stand-in for Wandoujia's logout callback (its one method is named as the game's listeners name it). */
public interface OnLogoutFinishedListener {
	void onLoginFinished(LogoutFinishType type);
}
