/*
 * Requests one page of gift bags for the current session and turns each list entry into a
 * GameGiftBag. As in GameListProtocol, the result stays null and callers read getTotal and
 * getGiftBags after execute.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a page of the game's gift bags.
 */
public class GiftBagListProtocol extends BaseProtocol {

	private int start;
	private int pageSize;

	public GiftBagListProtocol(Context context, int start, int pageSize) {
		super(context, AnzhiUserCenter.getInstance().getCPInfo());
		this.start = start;
		this.pageSize = pageSize;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			// The session token is read when the body is built, not at construction.
			body.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			body.put("start", start);
			body.put("pagesize", pageSize);
		} catch (JSONException e) {
			Logger.logException("GiftBagListProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "giftbaglist";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		if (code == 200) {
			total = json.optInt("total");
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				GameGiftBag bag = new GameGiftBag();
				bag.setGiftId(o.optString("giftid"));
				bag.setActivityName(o.optString("name"));
				bag.setDesc(o.optString("desc"));
				bag.setIconUrl(o.optString("icon"));
				bag.setDetailUrl(o.optString("detailurl"));
				bag.setEndTime(o.optString("endtime"));
				// Every bag gets the same fixed state label, whatever the server sends; the key
				// and claim time are not set here.
				bag.setGiftState("立即领取");
				// Appended, so a second execute on the same instance adds the page twice.
				giftBags.add(bag);
			}
		}
		return null;
	}

	/**
	 * Declared below the method but still initialized at construction, before any execute can call
	 * parseResponse.
	 */
	private int total;
	private List giftBags = new ArrayList();

	public int getTotal() {
		return total;
	}

	public List getGiftBags() {
		return giftBags;
	}
}
