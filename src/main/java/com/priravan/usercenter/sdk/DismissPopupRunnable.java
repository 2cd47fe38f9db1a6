/*
 * Runnable that dismisses the popup window it was built with each time it runs; the gift activity
 * is only kept as a field.
 */
package com.priravan.usercenter.sdk;

import android.widget.PopupWindow;

class DismissPopupRunnable implements Runnable{
	
	final GameGiftActivity activity;
	private final PopupWindow popupWindow;
	
	DismissPopupRunnable(GameGiftActivity activity,PopupWindow popupWindow){
		this.activity=activity;
		this.popupWindow=popupWindow;
	}
	@Override
	public void run() {
		popupWindow.dismiss();
	}

}
