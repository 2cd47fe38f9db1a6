package com.priravan.usercenter.sdk;

public interface CountDownListener {
	/**
	 * Callers pass the send type (1, 10 or 20) as i and the seconds to count down as j.
	 */
	public abstract void startCountDown(int i, int j);
}
