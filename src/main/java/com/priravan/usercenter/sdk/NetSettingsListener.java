/*
 * Ignores which dialog button was pressed. The held activity is only used to start the wireless
 * settings screen, and the login screen is not finished.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings from the network error dialog.
 */
class NetSettingsListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	NetSettingsListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
