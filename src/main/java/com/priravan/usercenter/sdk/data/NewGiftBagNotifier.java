/*
 * Keeps one process-wide list of listeners and calls each in order of registration, on the thread
 * that calls notifyNewGiftBag.
 */
package com.priravan.usercenter.sdk.data;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered screens that a new gift bag appeared.
 */
public class NewGiftBagNotifier {

	private static NewGiftBagNotifier instance;
	/**
	 * The copy-on-write list lets a listener remove itself during a notify without breaking the
	 * loop; a listener added twice is called twice.
	 */
	private final List<NewGiftBagListener> listeners = new CopyOnWriteArrayList<NewGiftBagListener>();

	public static synchronized NewGiftBagNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new NewGiftBagNotifier();
		}
		return instance;
	}

	public void addListener(NewGiftBagListener listener) {
		listeners.add(listener);
	}

	public void removeListener(NewGiftBagListener listener) {
		listeners.remove(listener);
	}

	public void notifyNewGiftBag() {
		for (NewGiftBagListener listener : listeners) {
			listener.onNewGiftBag();
		}
	}
}
