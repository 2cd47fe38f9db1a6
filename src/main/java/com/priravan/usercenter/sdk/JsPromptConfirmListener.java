/*
 * Confirm button of a JavaScript prompt dialog: it calls the no-argument confirm(), so no text
 * from the dialog is passed back to the page.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptConfirmListener implements DialogInterface.OnClickListener {

	final GameChargeWebViewActivity activity;
	private final JsPromptResult result;

	 JsPromptConfirmListener(GameChargeWebViewActivity activity,
			JsPromptResult r) {
		super();
		this.activity=activity;
		result = r;
	}

	public void onClick(DialogInterface dialog, int id) {
		result.confirm();
	}
}
