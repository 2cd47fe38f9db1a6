/*
 * Keeps one shared list of GiftObserver screens and calls each one in turn when notifyObservers
 * runs. The context passed to getInstance is ignored.
 */
package com.priravan.usercenter.sdk.observer;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered screens to show the new-gift badge.
 */
public class GiftObserverManager {

	private static GiftObserverManager instance;
	/**
	 * Copy-on-write, so a listener may unregister itself during a notify without breaking the
	 * loop. Registering the same listener twice means it gets two calls per notify.
	 */
	private final List<GiftObserver> listeners = new CopyOnWriteArrayList<GiftObserver>();

	public static synchronized GiftObserverManager getInstance(Context context) {
		if (instance == null) {
			instance = new GiftObserverManager();
		}
		return instance;
	}

	public void register(GiftObserver listener) {
		listeners.add(listener);
	}

	public void unregister(GiftObserver listener) {
		listeners.remove(listener);
	}

	public void notifyObservers() {
		for (GiftObserver listener : listeners) {
			listener.showNewGiftBadge();
		}
	}
}
