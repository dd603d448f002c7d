package com.wandoujia.mariosdk.plugin.api.model.model;

/** Stand-in for Wandoujia's signed-in player before the game server verifies it: its token. */
public class UnverifiedPlayer {
	private final String token;

	public UnverifiedPlayer(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
