/*
 * The fetch runs in the background using the current login name. onPostExecute then runs on the
 * main thread, copies the three strings of the result into show's text, url and hint, and opens
 * its dialog.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;

import com.priravan.usercenter.sdk.protocol.FindPhoneNoticesProtocol;

/**
 * Loads the first unread notice into the notice dialog and shows it; with none it stays closed.
 */
class NoticeLoadTask extends AsyncTask<Void, Void, String[]> {

	final NoticeAndLoginHintShow show;

	NoticeLoadTask(NoticeAndLoginHintShow show) {
		this.show = show;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		AnzhiUserCenter center = AnzhiUserCenter.getInstance();
		FindPhoneNoticesProtocol protocol = new FindPhoneNoticesProtocol(show.context, center.getCPInfo(),
				center.getUserInfo().getLoginName());
		return protocol.execute() == 200 ? protocol.getResult() : null;
	}

	@Override
	protected void onPostExecute(String[] notice) {
		// Nothing is shown after a failed request or when the dialog does not exist; the result is
		// read by position as text, url and hint.
		if (notice != null && show.noticeDialog != null) {
			show.noticeText.setText(notice[0]);
			show.noticeUrl = notice[1];
			show.hintText = notice[2];
			show.noticeDialog.show();
		}
	}
}
