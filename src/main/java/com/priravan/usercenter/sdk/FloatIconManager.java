package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

/**
 * The floating icon over the game and its menu of the configured tabs.
 */
class FloatIconManager {

	private static FloatIconManager instance;
	Dialog dialog;

	static synchronized FloatIconManager getInstance() {
		if (instance == null) {
			instance = new FloatIconManager();
		}
		return instance;
	}

	void init(Activity activity, SharedPreferences prefs) {
	}

	void show() {
	}

	void hide() {
	}

	void setItemEnabled(boolean enabled, String key) {
	}

	void reset() {
	}
}
