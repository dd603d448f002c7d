/*
 * Plain holder that Gson fills from the order JSON by exact field name, for example key
 * "change_id" to change_id and "userName" to userName. Keys missing from the JSON leave null or 0.
 */
package com.melteren.multisdk.api;

/**
 * The order that order/create.php returns in its data; Gson fills the fields by name.
 */
public class PayBean {
	/**
	 * The order id that the channel's own payment receives.
	 */
	private String change_id;
	private String access_token;
	private String refresh_token;
	private String userid;
	private String userName;
	/**
	 * The amount as an int; a JSON value that is not a whole number makes Gson fail.
	 */
	private int money;
	private String object;
	private String serverId;
	/**
	 * 0 selects the channel's own billing and any other value the platform's, so a missing "type"
	 * means channel billing.
	 */
	private int type;
	private String productId;
	private String productName;
	private String productDescription;
	private String notifyUrl;
	private String tokenUrl;
	private String signature;
	private String waresid;
	private String rate;
	private String transNo;
	private String gameName;

	public String getChange_id() {
		return change_id;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public String getUserid() {
		return userid;
	}

	public String getUserName() {
		return userName;
	}

	public int getMoney() {
		return money;
	}

	public String getObject() {
		return object;
	}

	public String getServerId() {
		return serverId;
	}

	public int getType() {
		return type;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getTokenUrl() {
		return tokenUrl;
	}

	public String getSignature() {
		return signature;
	}

	public String getWaresid() {
		return waresid;
	}

	public String getRate() {
		return rate;
	}

	public String getTransNo() {
		return transNo;
	}

	public String getGameName() {
		return gameName;
	}
}
