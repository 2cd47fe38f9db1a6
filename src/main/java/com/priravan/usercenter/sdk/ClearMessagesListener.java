package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

import com.priravan.usercenter.sdk.data.MessageDbHelper;

/**
 * Clears both in-memory lists, then the stored messages for this uid, then swaps in the empty
 * view.
 */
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
		// 0 is View.VISIBLE and 4 is View.INVISIBLE, so the list keeps its layout space.
		activity.emptyLayout.setVisibility(0);
		activity.messageList.setVisibility(4);
	}
}
