package com.anzhi.usercenter.sdk.inter;

/** Stand-in for Anzhi's back-key callback: which of its screens ("Login", "gamePay") the player left. */
public interface KeybackCall {
	void KeybackCall(String st);
}
