/*
 * Sends the login name, the two codes and the new password to resetpwd. No session token is sent,
 * so it needs no login, and every response parses to null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password for a login name, proven by the auth code sent to its phone.
 */
public class ResetPwdProtocol extends BaseProtocol {

	private String loginName;
	/**
	 * validCode and code go out under validcode and code, in the constructor's parameter order;
	 * both are strings, so callers must keep the two apart.
	 */
	private String validCode;
	private String code;
	private String newPwd;

	public ResetPwdProtocol(Context context, CPInfo cpInfo, String loginName, String validCode, String code,
			String newPwd) {
		super(context, cpInfo);
		this.loginName = loginName;
		this.validCode = validCode;
		this.code = code;
		this.newPwd = newPwd;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("loginname", loginName);
			body.put("validcode", validCode);
			body.put("code", code);
			body.put("newpwd", newPwd);
		} catch (JSONException e) {
			Logger.logException("ResetPwdProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "resetpwd";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		return null;
	}
}
