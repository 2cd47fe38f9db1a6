/*
 * Holds claimed gift bags per user in giftrecord.db, at version 1 with no upgrade steps. Reads and
 * writes are synchronized on the singleton. Rows are keyed by user and gift id, loaded newest
 * first and deleted by gift id.
 */
package com.priravan.usercenter.sdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts each user has claimed, newest first.
 */
public class GiftRecordStore extends SQLiteOpenHelper {

	private static GiftRecordStore instance;

	private GiftRecordStore(Context context) {
		super(context, "giftrecord.db", null, 1);
	}

	public static synchronized GiftRecordStore getInstance(Context context) {
		if (instance == null) {
			instance = new GiftRecordStore(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE record (uid TEXT, gid TEXT, name TEXT, giftkey TEXT, obtaintime TEXT,"
				+ " PRIMARY KEY (uid, gid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void saveRecord(String uid, GameGiftBag bag) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("gid", bag.getGiftId());
		values.put("name", bag.getActivityName());
		values.put("giftkey", bag.getGiftKey());
		values.put("obtaintime", bag.getObtainTime());
		// With the (uid, gid) key, replace overwrites a gift the same user claims again instead of
		// adding a second row.
		getWritableDatabase().replace("record", null, values);
	}

	public synchronized List loadRecords(String uid) {
		List records = new ArrayList();
		// obtaintime is stored as text, so rows sort by its string value; newest first holds while
		// the times sort correctly as strings.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT gid, name, giftkey, obtaintime FROM record WHERE uid = ? ORDER BY obtaintime DESC",
				new String[] { String.valueOf(uid) });
		while (c.moveToNext()) {
			ObtainGiftbagInfo info = new ObtainGiftbagInfo();
			info.setGid(c.getString(0));
			info.setName(c.getString(1));
			info.setGiftKey(c.getString(2));
			info.setObtainTime(c.getString(3));
			records.add(info);
		}
		c.close();
		return records;
	}

	public synchronized void deleteRecord(String gid) {
		// Deletes the gift for every user that holds it, not just for one user.
		getWritableDatabase().delete("record", "gid = ?", new String[] { gid });
	}
}
