/*
 * Records which notices each user has read in notice.db, at version 1 with no upgrade steps; reads
 * and writes are synchronized on the singleton.
 */
package com.priravan.usercenter.sdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the notices each user has read.
 */
public class NoticeStore extends SQLiteOpenHelper {

	private static NoticeStore instance;

	private NoticeStore(Context context) {
		super(context, "notice.db", null, 1);
	}

	public static synchronized NoticeStore getInstance(Context context) {
		if (instance == null) {
			instance = new NoticeStore(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE notice (uid TEXT, noticeid TEXT, PRIMARY KEY (uid, noticeid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized List queryNoticeIds(String uid) {
		List ids = new ArrayList();
		Cursor c = getReadableDatabase().rawQuery("SELECT noticeid FROM notice WHERE uid = ?",
				new String[] { String.valueOf(uid) });
		while (c.moveToNext()) {
			ids.add(c.getString(0));
		}
		c.close();
		return ids;
	}

	public synchronized void saveNotice(String uid, String noticeId) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("noticeid", noticeId);
		// With the (uid, noticeid) key, saving the same notice twice leaves a single row.
		getWritableDatabase().replace("notice", null, values);
	}
}
