package com.priravan.usercenter.sdk;

import android.content.Context;

/**
 * What follows a login: the login hint, notices and the background refresh.
 */
class ServiceHelper {

	private static ServiceHelper instance;

	static synchronized ServiceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceHelper();
		}
		return instance;
	}

	void start() {
	}

	void refresh() {
	}

	void release() {
	}
}
