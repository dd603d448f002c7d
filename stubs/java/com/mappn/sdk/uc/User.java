package com.mappn.sdk.uc;

/** Stand-in for a signed-in Gfan user. */
public class User {
	private final String uid;
	private final String userName;
	private final String token;

	public User(String uid, String userName, String token) {
		this.uid = uid;
		this.userName = userName;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
