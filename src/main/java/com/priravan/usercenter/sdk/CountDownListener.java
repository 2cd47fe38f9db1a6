package com.priravan.usercenter.sdk;

public interface CountDownListener {
	/**
	 * Callers pass the send type (1, 10 or 20) and the seconds to count down.
	 */
	public abstract void startCountDown(int type, int seconds);
}
