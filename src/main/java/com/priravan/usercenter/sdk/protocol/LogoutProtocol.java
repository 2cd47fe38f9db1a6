/*
 * Sends the session token passed in, not the one AnzhiUserCenter holds, to the logout API; every
 * response parses to null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ends a session on the server.
 */
public class LogoutProtocol extends BaseProtocol {

	/**
	 * Fixed at construction; a null token leaves the sessiontoken key out of the body, because put
	 * with null removes it.
	 */
	private String sessionToken;

	public LogoutProtocol(Context context, CPInfo cpInfo, String sessionToken) {
		super(context, cpInfo);
		this.sessionToken = sessionToken;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("sessiontoken", sessionToken);
		} catch (JSONException e) {
			Logger.logException("LogoutProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "logout";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		return null;
	}
}
