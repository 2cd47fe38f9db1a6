/*
 * Reads the area hierarchy from a read-only SQLite file, opening and closing it on each call.
 * getSubAreas returns the children of an id as {name, id} rows ordered by id, and getAreaNames
 * keeps only the names. An area with no children gives an empty array.
 */
package com.priravan.usercenter.sdk.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * Provinces, cities and zones from the SQLite file that LogoActivity copies out of the assets.
 * Each row is {name, id}; a level's children have its id as their parent.
 */
public class AreaDataProvider {

	private final String path;

	/** Reads the file where LogoActivity.copyProvinceData puts it. */
	public AreaDataProvider(Context context) {
		// Built from the data directory and the package name; the file must already be there,
		// because it is only ever opened read-only.
		this.path = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName()
				+ "/anChina_Province_city_zone";
	}

	public String[][] getSubAreas(int parentId) {
		List<String[]> rows = new ArrayList<String[]>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor c = db.rawQuery("SELECT name, id FROM area WHERE parent = ? ORDER BY id",
					new String[] { String.valueOf(parentId) });
			while (c.moveToNext()) {
				rows.add(new String[] { c.getString(0), c.getString(1) });
			}
			c.close();
		} finally {
			db.close();
		}
		return rows.toArray(new String[rows.size()][]);
	}

	public String[] getAreaNames(int parentId) {
		String[][] rows = getSubAreas(parentId);
		String[] names = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			names[i] = rows[i][0];
		}
		return names;
	}
}
