/*
 * Clears a user's messages when the dialog's button is pressed: both in-memory message lists are
 * emptied and the adapter is refreshed, the stored rows for the activity's uid are deleted, and
 * then the empty placeholder replaces the list.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.view.View;

import com.priravan.usercenter.sdk.data.MessageDbHelper;

class ClearMessagesListener implements DialogInterface.OnClickListener {
	final AnzhiMessageActivity activity;

	ClearMessagesListener(AnzhiMessageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.displayedMsgs.clear();
		activity.msgs.clear();
		activity.messageAdapter.notifyDataSetChanged();
		MessageDbHelper dbHelper = MessageDbHelper.getInstance(activity);
		dbHelper.deleteMessages(activity.uid);
		// The list is only made invisible, so it keeps its layout space.
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.messageList.setVisibility(View.INVISIBLE);
	}
}
