/*
 * Builds the sendemailcode request from the current session token, the email and the type. When
 * the reply code is 200, the server's code id becomes the result.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an auth code to an email address, to bind or unbind it.
 */
public class EmailAuthCodeProtocol extends BaseProtocol {

	private String email;
	private int type;

	public EmailAuthCodeProtocol(Context context, CPInfo cpInfo, String email, int type) {
		super(context, cpInfo);
		this.email = email;
		this.type = type;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			// Read from the user center when the body is built, during execute or getParams, not
			// at construction; the value sent is whatever getSessionToken returns at that moment.
			body.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			body.put("email", email);
			body.put("type", type);
		} catch (JSONException e) {
			Logger.logException("EmailAuthCodeProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "sendemailcode";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		// Any code other than 200 leaves the result null; a 200 reply without validcode gives an
		// empty string.
		return code == 200 ? json.optString("validcode") : null;
	}
}
