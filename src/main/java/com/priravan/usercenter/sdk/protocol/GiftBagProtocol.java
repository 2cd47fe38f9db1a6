/*
 * Sends the gift id, with the shared CPInfo, to giftbagnum and keeps the reply's num as the result
 * string.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks how many of a gift remain today; the result is null on failure.
 */
public class GiftBagProtocol extends BaseProtocol {

	private String giftId;

	public GiftBagProtocol(Context context, String giftId) {
		super(context, AnzhiUserCenter.getInstance().getCPInfo());
		this.giftId = giftId;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("giftid", giftId);
		} catch (JSONException e) {
			Logger.logException("GiftBagProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "giftbagnum";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		// Kept as a string; a 200 reply without num yields an empty string.
		return code == 200 ? json.optString("num") : null;
	}

	/**
	 * Narrows the inherited result to String. The cast holds because parseResponse only ever
	 * returns a String or null.
	 */
	@Override
	public String getResult() {
		return (String) super.getResult();
	}
}
