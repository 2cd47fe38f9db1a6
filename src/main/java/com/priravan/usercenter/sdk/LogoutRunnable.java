package com.priravan.usercenter.sdk;

/**
 * Ends the old session on the server and tells the game.
 */
class LogoutRunnable implements Runnable {

	final AnzhiUserCenter center;
	private final String oldToken;

	LogoutRunnable(AnzhiUserCenter center, String oldToken) {
		this.center = center;
		this.oldToken = oldToken;
	}

	@Override
	public void run() {
	}
}
