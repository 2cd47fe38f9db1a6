/*
 * Posts an empty body to getserverid and turns a 200 response into the serverid string; other
 * codes give null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;

import org.json.JSONObject;

/**
 * Asks the server which server id this game's logins belong to.
 */
public class ServerIdRequest extends BaseProtocol {

	public ServerIdRequest(Context context, CPInfo cpInfo) {
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildRequestBody() {
		return new JSONObject();
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "getserverid";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		// optString gives an empty string, not null, when serverid is missing.
		return code == 200 ? json.optString("serverid") : null;
	}

	@Override
	public String getResult() {
		// The cast holds because parseResponse returns only a String or null.
		return (String) super.getResult();
	}
}
