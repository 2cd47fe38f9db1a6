/*
 * Sends the chosen login name and password, with the server id from AnzhiUserCenter, to the
 * register API. A 200 response is handed to LoginProtocol.completeLogin, as the openlogin request
 * does, and every response parses to null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers an account; on success the new account is logged in.
 */
public class RegisterProtocol extends BaseProtocol {

	private String loginName;
	private String password;

	public RegisterProtocol(Context context, CPInfo cpInfo, String loginName, String password) {
		super(context, cpInfo);
		this.loginName = loginName;
		this.password = password;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("loginname", loginName);
			body.put("password", password);
			// Read when the body is built; if AnzhiUserCenter holds no server id yet, put with
			// null drops the key.
			body.put("serverid", AnzhiUserCenter.getInstance().getServerId());
		} catch (JSONException e) {
			Logger.logException("RegisterProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "register";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		if (code == 200) {
			LoginProtocol.completeLogin(this, code, json);
		}
		return null;
	}
}
