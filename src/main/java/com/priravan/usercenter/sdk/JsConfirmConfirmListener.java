/*
 * Confirm button of a JavaScript confirm dialog: it confirms the pending JsResult, so the page's
 * confirm() call returns true.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmConfirmListener implements DialogInterface.OnClickListener {
	
	 final GameChargeWebViewActivity activity;
	
	private final JsResult result;

	 JsConfirmConfirmListener(GameChargeWebViewActivity activity,
			JsResult r) {
		super();
		this.activity=activity;
		result = r;
	}

	public void onClick(DialogInterface dialog, int id) {
		result.confirm();
	}
}
