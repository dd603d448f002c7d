package com.appchina.usersdk;

/** Stand-in for the AppChina SDK's signed-in account. */
public class Account {
	public String ticket;
}
