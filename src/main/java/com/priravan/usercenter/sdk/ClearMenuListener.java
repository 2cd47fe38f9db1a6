/*
 * Holds the message activity and passes the click, together with the clicked view, to its
 * showClearDialog; the confirmation is handled there.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

/**
 * The action bar's clear button on the message screen: asks before deleting every message.
 */
class ClearMenuListener implements View.OnClickListener {

	final AnzhiMessageActivity activity;

	ClearMenuListener(AnzhiMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showClearDialog(v);
	}
}
