/*
 * Requests one page of games with the shared CPInfo and collects the reply into fields.
 * parseResponse stores the total and appends each list entry, while the result itself is always
 * null, so callers read getTotal and getGames after execute.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a page of the game centre's games: each a JSON object with name, time, rating, icon and
 * downloadurl.
 */
public class GameListProtocol extends BaseProtocol {

	private int start;
	private int pageSize;
	private int total;
	private List games = new ArrayList();

	public GameListProtocol(Context context, int start, int pageSize) {
		// Read at construction. If the user center has no CPInfo yet, sendRequest returns -1
		// without a network call.
		super(context, AnzhiUserCenter.getInstance().getCPInfo());
		this.start = start;
		this.pageSize = pageSize;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("start", start);
			body.put("pagesize", pageSize);
		} catch (JSONException e) {
			Logger.logException("GameListProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "gamelist";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		if (code == 200) {
			total = json.optInt("total");
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; array != null && i < array.length(); i++) {
				// optJSONObject gives null for an entry that is not an object, so the list can
				// hold nulls, and each execute appends again. Example: a total of 45 with 20
				// entries gives getTotal 45 and 20 games.
				games.add(array.optJSONObject(i));
			}
		}
		return null;
	}

	public int getTotal() {
		return total;
	}

	public List getGames() {
		return games;
	}
}
