package com.xinmei365.game.proxy;

/** Stand-in for the Xinmei SDK's signed-in user. */
public class XMUser {
	private final String id;
	private final String username;
	private final String token;

	public XMUser(String id, String username, String token) {
		this.id = id;
		this.username = username;
		this.token = token;
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}
}
