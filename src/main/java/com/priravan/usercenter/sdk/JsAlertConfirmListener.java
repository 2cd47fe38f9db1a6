/*
 * OK button of a JavaScript alert dialog: it confirms the pending JsResult so the script that
 * raised the alert can go on.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {
	final GameChargeWebViewActivity activity;
	private final JsResult result;
	
	 JsAlertConfirmListener(GameChargeWebViewActivity activity,
			JsResult r) {
		super();
		this.activity=activity;
		result = r;
	}

	public void onClick(DialogInterface dialog, int id) {
		result.confirm();
	}
}
