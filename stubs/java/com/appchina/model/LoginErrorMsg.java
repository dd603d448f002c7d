package com.appchina.model;

/** Stand-in for the AppChina SDK's sign-in error. */
public class LoginErrorMsg {
	public String message;
	public int status;
}
