/*
 * Reuses the parent's constructor and body, adds the current session token, and sends it all to
 * sendtelcode instead of the parent's API.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the logged-in user an auth code to a phone number, to bind or unbind it: the password
 * reset's request with the session token.
 */
public class TelAuthCodeProtocol extends AuthCodeProtocol {

	public TelAuthCodeProtocol(Context context, CPInfo cpInfo, String loginName, String tel, int type) {
		super(context, cpInfo, loginName, tel, type);
	}

	@Override
	public JSONObject buildRequestBody() {
		// The parent's fields go in first; put then replaces any sessiontoken the parent set with
		// the token held now.
		JSONObject body = super.buildRequestBody();
		try {
			body.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.logException("TelAuthCodeProtocol", e);
		}
		return body;
	}

	@Override
	public String getApiName() {
		return "sendtelcode";
	}
}
