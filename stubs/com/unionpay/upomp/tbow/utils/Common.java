/*
 * Stand-in for the UnionPay payment plugin's log helper (a billing service, not rebuilt here).
 */
package com.unionpay.upomp.tbow.utils;

import android.util.Log;

public class Common {

	public static void logE(String tag, String msg) {
		Log.e(tag, msg);
	}
}
