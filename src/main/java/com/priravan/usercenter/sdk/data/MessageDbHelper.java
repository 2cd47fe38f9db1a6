/*
 * Stores system messages per user in message.db, at version 1 with no upgrade steps. The
 * background poll inserts them and screens read a user's list. Shown messages are marked read by
 * setting msgflag to "0", and either one message or all of a user's can be deleted. Every method
 * except loadMessages is synchronized on the singleton.
 */
package com.priravan.usercenter.sdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priravan.usercenter.sdk.item.MsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The system messages of each user, newest first.
 */
public class MessageDbHelper extends SQLiteOpenHelper {

	private static MessageDbHelper instance;

	private MessageDbHelper(Context context) {
		super(context, "message.db", null, 1);
	}

	public static synchronized MessageDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MessageDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE message (msgid TEXT, uid TEXT, appid TEXT, content TEXT, begintime TEXT,"
				+ " endtime TEXT, repleaseid TEXT, msgflag TEXT, PRIMARY KEY (msgid, uid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void insertMessages(List messages) {
		SQLiteDatabase db = getWritableDatabase();
		// Each element must be a MsgInfo; the inserts run one by one, with no surrounding
		// transaction.
		for (Object o : messages) {
			MsgInfo info = (MsgInfo) o;
			ContentValues values = new ContentValues();
			values.put("msgid", info.getMsgId());
			values.put("uid", info.getUid());
			values.put("appid", info.getAppId());
			values.put("content", info.getContent());
			values.put("begintime", info.getBeginTime());
			values.put("endtime", info.getEndTime());
			values.put("repleaseid", info.getRepleaseId());
			values.put("msgflag", info.getMsgflag());
			// CONFLICT_IGNORE leaves an existing (msgid, uid) row as it is, so a message already
			// marked read stays read when the server sends it again.
			db.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	public synchronized List getMessages(String uid) {
		List messages = new ArrayList();
		Cursor c = getReadableDatabase().rawQuery("SELECT msgid, appid, content, begintime, endtime, repleaseid,"
				+ " msgflag FROM message WHERE uid = ? ORDER BY begintime DESC", new String[] { String.valueOf(uid) });
		while (c.moveToNext()) {
			MsgInfo info = new MsgInfo();
			info.setMsgId(c.getString(0));
			info.setAppId(c.getString(1));
			info.setContent(c.getString(2));
			info.setBeginTime(c.getString(3));
			info.setEndTime(c.getString(4));
			info.setRepleaseId(c.getString(5));
			info.setMsgflag(c.getString(6));
			// uid is not selected from the table, so it is set from the argument.
			info.setUid(uid);
			messages.add(info);
		}
		c.close();
		return messages;
	}

	/** Marks the shown messages read. */
	public synchronized void updateMessages(String uid, String[] msgIds) {
		ContentValues values = new ContentValues();
		values.put("msgflag", "0");
		for (String msgId : msgIds) {
			// Null ids are skipped; an id with no row for this user changes nothing.
			if (msgId != null) {
				getWritableDatabase().update("message", values, "uid = ? AND msgid = ?", new String[] { uid, msgId });
			}
		}
	}

	public void loadMessages(String uid, String[] msgIds) {
		// Only marks the messages read; nothing is returned.
		updateMessages(uid, msgIds);
	}

	public synchronized void deleteMessage(String msgId, String uid) {
		// Removes the message for this user alone; other users keep their copy.
		getWritableDatabase().delete("message", "msgid = ? AND uid = ?", new String[] { msgId, uid });
	}

	public synchronized void deleteMessages(String uid) {
		getWritableDatabase().delete("message", "uid = ?", new String[] { uid });
	}
}
