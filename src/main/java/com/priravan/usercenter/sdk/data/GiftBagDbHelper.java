/*
 * Forwards claimed gift bags to the GiftRecordStore singleton. Only the context of the first
 * getInstance call is used; later ones are ignored.
 */
package com.priravan.usercenter.sdk.data;

import android.content.Context;

import com.priravan.usercenter.sdk.item.GameGiftBag;

/**
 * Keeps a claimed gift bag: the same record as GiftRecordStore's.
 */
public class GiftBagDbHelper {

	private static GiftBagDbHelper instance;
	private final GiftRecordStore store;

	private GiftBagDbHelper(Context context) {
		store = GiftRecordStore.getInstance(context);
	}

	public static synchronized GiftBagDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new GiftBagDbHelper(context);
		}
		return instance;
	}

	public void saveGiftBag(String uid, GameGiftBag bag) {
		// A row with the same uid and gift id replaces the earlier one.
		store.saveRecord(uid, bag);
	}
}
