/*
 * Called on each registered listener by NewGiftBagNotifier.notifyNewGiftBag, on the caller's
 * thread.
 */
package com.priravan.usercenter.sdk.data;

/**
 * Told when the background refresh finds a new gift bag.
 */
public interface NewGiftBagListener {
	void onNewGiftBag();
}
