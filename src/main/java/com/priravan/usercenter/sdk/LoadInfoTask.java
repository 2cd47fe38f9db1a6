/*
 * Runs PayPwdStateProtocol off the main thread; back on the main thread, it writes the state into
 * the activity and refreshes its display.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;

import com.priravan.usercenter.sdk.protocol.PayPwdStateProtocol;

/**
 * Fetches whether a pay password is set and shows it on the currency screen.
 */
class LoadInfoTask extends AsyncTask<Void, Void, Integer> {

	final AnzhiCurrencyActivity activity;

	LoadInfoTask(AnzhiCurrencyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		PayPwdStateProtocol protocol = new PayPwdStateProtocol(activity, activity.cpInfo);
		// Any code other than 200 yields null, and onPostExecute then leaves the activity
		// unchanged.
		return protocol.execute() == 200 ? (Integer) protocol.getResult() : null;
	}

	@Override
	protected void onPostExecute(Integer state) {
		if (state != null) {
			activity.payPwdState = state;
			activity.refreshPwdState();
		}
	}
}
