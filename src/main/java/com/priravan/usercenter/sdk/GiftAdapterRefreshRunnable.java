/*
 * Runnable that tells the gift activity's adapter its data changed; it should run on the UI
 * thread.
 */
package com.priravan.usercenter.sdk;

class GiftAdapterRefreshRunnable implements Runnable{
	
	final GameGiftActivity activity;
	
	GiftAdapterRefreshRunnable(GameGiftActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}

}
