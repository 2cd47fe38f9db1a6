/*
 * Defines the hook that is told the name of the screen the user leaves with the back key.
 */
package com.priravan.usercenter.sdk.inter;

/**
 * Told which SDK screen the user backed out of ("Login", "gamePay", "anzhiBbs", ...).
 */
public interface KeybackCall {
	void KeybackCall(String currentInterface);
}
