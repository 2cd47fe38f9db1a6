/*
 * Claims a gift for the current session. The body carries the session token, gift id and type, and
 * parseResponse copies the reply's result array into a String[] that becomes the result.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Claims a gift: type 1 first, 0 on a retry. The result is {status, text[, key, time | retry delay in ms]}.
 */
public class GiftRequestProtocol extends BaseProtocol {

	private String giftId;
	private int type;

	public GiftRequestProtocol(Context context, String giftId, int type) {
		super(context, AnzhiUserCenter.getInstance().getCPInfo());
		this.giftId = giftId;
		this.type = type;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			body.put("giftid", giftId);
			body.put("type", type);
		} catch (JSONException e) {
			Logger.logException("GiftRequestProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "obtaingift";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		// A non-200 reply, including -1, leaves the result null, which is distinct from an empty
		// array.
		if (code != 200) {
			return null;
		}
		JSONArray array = json.optJSONArray("result");
		// A missing result array gives a length-0 array. Example: ["1","ok"] gives a two-element
		// String[].
		String[] result = new String[array == null ? 0 : array.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = array.optString(i);
		}
		return result;
	}
}
