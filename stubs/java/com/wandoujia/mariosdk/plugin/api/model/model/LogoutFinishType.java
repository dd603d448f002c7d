package com.wandoujia.mariosdk.plugin.api.model.model;

/** Stand-in for Wandoujia's logout outcome. */
public enum LogoutFinishType {
	LOGOUT
}
