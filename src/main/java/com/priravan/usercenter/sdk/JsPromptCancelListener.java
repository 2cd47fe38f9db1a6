/*
 * Cancel button of a JavaScript prompt dialog: it cancels the pending JsPromptResult, so the
 * page's prompt() call returns null.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener {

	final GameChargeWebViewActivity activity;
	private final JsPromptResult result;

	 JsPromptCancelListener(
			GameChargeWebViewActivity activity, JsPromptResult r) {
		super();
		this.activity=activity;
		result = r;
	}

	public void onClick(DialogInterface dialog, int id) {
		result.cancel();
	}
}
