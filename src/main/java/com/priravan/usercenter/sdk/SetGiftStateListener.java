/*
 * Dialog button listener that writes the given state string onto the adapter's selected gift bag
 * and redraws the list to show the change.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

class SetGiftStateListener implements DialogInterface.OnClickListener{
	
	final GameGiftActivity activity;
	
	private final String giftState;
	
	SetGiftStateListener(GameGiftActivity activity,String giftState){
		this.activity=activity;
		this.giftState=giftState;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.adapter.getSelectedBag().setGiftState(giftState);
		activity.adapter.notifyDataSetChanged();
	}

}
