/*
 * Builds the sendauthcode request from the login name, phone and type given at construction.
 * Through BaseProtocol, the server's code id becomes the result.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an auth code to the phone bound to a login name (password reset).
 */
public class AuthCodeProtocol extends BaseProtocol {

	private String loginName;
	private String tel;
	private int type;

	public AuthCodeProtocol(Context context, CPInfo cpInfo, String loginName, String tel, int type) {
		super(context, cpInfo);
		this.loginName = loginName;
		this.tel = tel;
		this.type = type;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("loginname", loginName);
			body.put("tel", tel);
			body.put("type", type);
		} catch (JSONException e) {
			Logger.logException("AuthCodeProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "sendauthcode";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		// Only a 200 reply yields a string, which is empty if the reply has no validcode. Every
		// other code, including -1 when the server is unreachable, leaves the result null.
		return code == 200 ? json.optString("validcode") : null;
	}
}
