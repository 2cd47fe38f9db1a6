package com.priravan.usercenter.sdk;

/**
 * Fetches whether a pay password is set.
 */
class LoadInfoTask {

	final AnzhiCurrencyActivity activity;

	LoadInfoTask(AnzhiCurrencyActivity activity) {
		this.activity = activity;
	}

	void execute() {
	}
}
