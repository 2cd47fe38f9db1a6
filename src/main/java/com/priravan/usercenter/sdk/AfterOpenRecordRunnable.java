/*
 * A one-shot Runnable with no state of its own: each run builds a fresh HideGiftViewListener for
 * the held gift activity and calls its onComplete.
 */
package com.priravan.usercenter.sdk;

/**
 * Hides the gift list's new-gift tip once the records have opened, as HideGiftViewListener does.
 */
class AfterOpenRecordRunnable implements Runnable {

	final GameGiftActivity activity;

	AfterOpenRecordRunnable(GameGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new HideGiftViewListener(activity).onComplete();
	}
}
