package com.wandoujia.mariosdk.plugin.api.model.model;

/** Stand-in for Wandoujia's login outcome. */
public enum LoginFinishType {
	LOGIN, CANCEL
}
