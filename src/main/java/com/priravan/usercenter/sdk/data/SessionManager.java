/*
 * Keeps the session values as name/value rows in a session table and past logins in a history
 * table of the ucenter file. Every call opens the file, does its work and closes it again. Reads
 * and writes are synchronized on the singleton. getUserInfo reads all session values in one pass,
 * and saveUser writes both tables.
 */
package com.priravan.usercenter.sdk.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.BbsUrlProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The session (token, server id, current user) and the login history, kept in the SQLite file
 * "ucenter" under BbsUrlProvider's storage path.
 */
public class SessionManager {

	private static SessionManager instance;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	private SQLiteDatabase open() {
		// OPEN_READWRITE without CREATE_IF_NECESSARY means the file must already exist.
		return SQLiteDatabase.openDatabase(new File(BbsUrlProvider.getStoragePath(), "ucenter").getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
	}

	/** Every session value, read in one query. */
	private synchronized Map<String, String> values() {
		Map<String, String> values = new HashMap<String, String>();
		SQLiteDatabase db = open();
		try {
			Cursor c = db.rawQuery("SELECT name, value FROM session", null);
			while (c.moveToNext()) {
				values.put(c.getString(0), c.getString(1));
			}
			c.close();
		} finally {
			db.close();
		}
		return values;
	}

	private String get(String name) {
		// Each single lookup reads the whole session table.
		return values().get(name);
	}

	private synchronized void put(String... pairs) {
		SQLiteDatabase db = open();
		try {
			// Arguments alternate name and value, so their count must be even: put("tel", t,
			// "email", e) writes two rows.
			for (int i = 0; i < pairs.length; i += 2) {
				ContentValues values = new ContentValues();
				values.put("name", pairs[i]);
				values.put("value", pairs[i + 1]);
				db.replace("session", null, values);
			}
		} finally {
			db.close();
		}
	}

	public String getSessionToken() {
		return get("token");
	}

	public void saveToken(String token) {
		put("token", token);
	}

	public String getServerId() {
		return get("serverid");
	}

	public void saveServerId(String serverId) {
		put("serverid", serverId);
	}

	public String getTel() {
		return get("tel");
	}

	public String getUid() {
		return get("uid");
	}

	/** The current user, or null when nobody has logged in. */
	public UserInfo getUserInfo() {
		// One read gives every field from the same state; a missing or empty uid means there is no
		// current user.
		Map<String, String> values = values();
		String uid = values.get("uid");
		if (uid == null || uid.length() == 0) {
			return null;
		}
		UserInfo user = new UserInfo();
		user.setUid(uid);
		user.setLoginName(values.get("loginname"));
		user.setNickname(values.get("nickname"));
		user.tel = values.get("tel");
		user.email = values.get("email");
		return user;
	}

	/** Keeps the user as the current one and as the newest entry of the login history. */
	public synchronized void saveUser(UserInfo user) {
		// put is synchronized on the same object, so this nested call re-enters the lock it
		// already holds.
		put("uid", user.getUid(), "loginname", user.getLoginName(), "nickname", user.getNickname(),
				"tel", user.tel, "email", user.email);
		SQLiteDatabase db = open();
		try {
			ContentValues values = new ContentValues();
			values.put("loginname", user.getLoginName());
			values.put("uid", user.getUid());
			values.put("nickname", user.getNickname());
			values.put("usertoken", user.getUserToken());
			// Stored in milliseconds and read back with getLong in loadHistory.
			values.put("logintime", System.currentTimeMillis());
			db.replace("history", null, values);
		} finally {
			db.close();
		}
	}

	/** Keeps the current user's phone and email as a bind or unbind left them; the history stays. */
	public void saveContacts(UserInfo user) {
		put("tel", user.tel, "email", user.email);
	}

	public synchronized List loadHistory() {
		List accounts = new ArrayList();
		SQLiteDatabase db = open();
		try {
			// There is no ORDER BY, so rows come back in whatever order the database returns them.
			Cursor c = db.rawQuery("SELECT loginname, uid, nickname, usertoken, logintime FROM history", null);
			while (c.moveToNext()) {
				UserInfo user = new UserInfo();
				user.setLoginName(c.getString(0));
				user.setUid(c.getString(1));
				user.setNickname(c.getString(2));
				user.setUserToken(c.getString(3));
				user.setLoginTime(c.getLong(4));
				accounts.add(user);
			}
			c.close();
		} finally {
			db.close();
		}
		return accounts;
	}

	public synchronized void removeAccount(String loginName) {
		SQLiteDatabase db = open();
		try {
			// Removes every history row with that login name; the session rows are left as they
			// are.
			db.delete("history", "loginname = ?", new String[] { loginName });
		} finally {
			db.close();
		}
	}
}
