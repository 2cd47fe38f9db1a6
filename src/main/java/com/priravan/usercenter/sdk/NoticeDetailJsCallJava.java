/*
 * Script bridge for GiftBagDetailActivity whose Toast method shows a short toast with the page's
 * text.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

class NoticeDetailJsCallJava implements TagInterface {

	final GiftBagDetailActivity activity;

	NoticeDetailJsCallJava(GiftBagDetailActivity activity) {
		this.activity = activity;
	}

	public void Toast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

}
