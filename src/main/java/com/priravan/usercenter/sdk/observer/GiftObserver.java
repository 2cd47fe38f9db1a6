package com.priravan.usercenter.sdk.observer;

/**
 * A screen that shows the new-gift badge.
 */
public interface GiftObserver {
	/**
	 * Implemented by screens; GiftObserverManager calls it on every registered listener.
	 */
	void showNewGiftBadge();
}
