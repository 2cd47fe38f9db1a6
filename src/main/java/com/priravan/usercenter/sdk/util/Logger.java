/*
 * Thin wrappers over android.util.Log: the long-named methods forward to d and e, and every
 * message goes through String.valueOf, so a null message is logged as the text null.
 */
package com.priravan.usercenter.sdk.util;

import android.util.Log;

/**
 * Log helpers of the user-center SDK. A null tag is logged under "ucenter".
 */
public class Logger {

	private static final String DEFAULT_TAG = "ucenter";

	private static String tag(String tag) {
		return tag == null ? DEFAULT_TAG : tag;
	}

	public static void d(String tag, String msg) {
		Log.d(tag(tag), String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag(tag), String.valueOf(msg));
	}

	public static void e(String tag, Exception e) {
		// The exception's toString is the message, and the stack trace follows it.
		Log.e(tag(tag), String.valueOf(e), e);
	}

	public static void error(String tag, Exception e) {
		e(tag, e);
	}

	public static void logException(String tag, Exception e) {
		e(tag, e);
	}
}
