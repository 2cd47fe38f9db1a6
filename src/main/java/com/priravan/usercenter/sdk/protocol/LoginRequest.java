/*
 * Builds the openlogin body from the provider's result URL and the server id held by
 * AnzhiUserCenter. A 200 response goes on to LoginProtocol.completeLogin, the same step
 * RegisterProtocol takes, and every response parses to null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes a third-party sign-in from the result URL of the provider's page.
 */
public class LoginRequest extends BaseProtocol {

	private String url;

	public LoginRequest(Context context, CPInfo cpInfo, String url) {
		super(context, cpInfo);
		this.url = url;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so a null url sends a body without
			// url.
			body.put("url", url);
			body.put("serverid", AnzhiUserCenter.getInstance().getServerId());
		} catch (JSONException e) {
			Logger.logException("LoginRequest", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "openlogin";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		if (code == 200) {
			LoginProtocol.completeLogin(this, code, json);
		}
		return null;
	}
}
