/*
 * Sends the current session token with the old and new password to the modifypwd API; the response
 * always parses to null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the password of the logged-in user.
 */
public class ModifyPwdRequest extends BaseProtocol {

	private String newPwd;
	private String oldPwd;

	/**
	 * The constructor takes the new password first and the old one second, so arguments given the
	 * other way round would send each under the other's key.
	 */
	public ModifyPwdRequest(Context context, CPInfo cpInfo, String newPwd, String oldPwd) {
		super(context, cpInfo);
		this.newPwd = newPwd;
		this.oldPwd = oldPwd;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			// The token is read when the body is built, not at construction, so the body carries
			// the token held at that moment.
			body.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			body.put("oldpwd", oldPwd);
			body.put("newpwd", newPwd);
		} catch (JSONException e) {
			Logger.logException("ModifyPwdRequest", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "modifypwd";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		return null;
	}
}
