/*
 * Returned by the forum activity's getJsCallJavaInterface; Toast shows the given string as a short
 * toast on that activity.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

class AnzhiGameBbsJsCallJava implements TagInterface {
	final AnzhiGameBbsActivity activity;
	AnzhiGameBbsJsCallJava(AnzhiGameBbsActivity activity){
		this.activity = activity;
	}

	public void Toast(String json) {
		Toast.makeText(activity, json, Toast.LENGTH_SHORT).show();
	}
	
}
