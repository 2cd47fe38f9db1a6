/*
 * Cancel button of a JavaScript alert dialog: it cancels the pending JsResult so the page's
 * script, blocked on the alert, resumes.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertCancelListener implements DialogInterface.OnClickListener {
	final GameChargeWebViewActivity activity;
	private final JsResult result;

	 JsAlertCancelListener(GameChargeWebViewActivity activity,
			JsResult r) {
		super();
		this.activity=activity;
		result = r;
	}

	public void onClick(DialogInterface dialog, int id) {
		result.cancel();
	}
}
