package com.appchina.model;

/** Stand-in for the AppChina SDK's error. */
public class ErrorMsg {
	public String message;
}
