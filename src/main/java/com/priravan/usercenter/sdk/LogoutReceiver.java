/*
 * Compares this app's package name with the PKG_NAME extra; a broadcast meant for another package,
 * or one without the extra, is ignored.
 */
package com.priravan.usercenter.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the logout broadcast; only the one for this app's own package logs the user out.
 */
public class LogoutReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context.getPackageName().equals(intent.getStringExtra(AnzhiUserCenter.PKG_NAME))) {
			AnzhiUserCenter.getInstance().cleanCurrentUserInfo();
		}
	}
}
