/*
 * When the prompt dialog is cancelled, for example by back or an outside touch, this cancels the
 * JsPromptResult so the script is not left waiting.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptOnCancelListener implements DialogInterface.OnCancelListener {

	final GameChargeWebViewActivity activity;
	private final JsPromptResult result;

	 JsPromptOnCancelListener(GameChargeWebViewActivity activity,
			JsPromptResult r) {
		super();
		this.activity=activity;
		result = r;
	}

	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
