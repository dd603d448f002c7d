package com.nearme.oauth.model;

/** Stand-in for the OPPO OAuth access token, read from the account service's token string. */
public class AccessToken {
	private String token;
	private String secret;

	public AccessToken(String tokenString) {
		for (String pair : tokenString.split("&")) {
			String[] field = pair.split("=", 2);
			if (field[0].equals("oauth_token")) {
				token = field[1];
			} else if (field[0].equals("oauth_token_secret")) {
				secret = field[1];
			}
		}
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}
}
