/*
 * Runnable that saves one gift bag through the gift-bag database helper, keyed by the uid of the
 * user center's current user.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.data.GiftBagDbHelper;
import com.priravan.usercenter.sdk.item.GameGiftBag;

class SaveGiftBagRunnable implements Runnable {

	final GameGiftActivity activity;
	private final GameGiftBag giftBag;

	SaveGiftBagRunnable(GameGiftActivity activity, GameGiftBag giftBag) {
		this.activity = activity;
		this.giftBag = giftBag;

	}

	@Override
	public void run() {
		// The uid is read when run() executes, not when the runnable is built.
		String uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
		GiftBagDbHelper.getInstance(activity).saveGiftBag(uid, giftBag);
	}

}
