package com.muzhiwan.sdk.pay.domain;

/** Stand-in for the Muzhiwan SDK's order to pay. */
public class Order {
	private String accountname;
	private String extern;
	private int money;

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public void setProductdesc(String productdesc) {
	}

	public void setProductid(String productid) {
	}

	public void setProductname(String productname) {
	}

	public void setExtern(String extern) {
		this.extern = extern;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getAccountname() {
		return accountname;
	}

	public String getExtern() {
		return extern;
	}

	public int getMoney() {
		return money;
	}
}
