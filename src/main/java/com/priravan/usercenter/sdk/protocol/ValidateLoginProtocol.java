/*
 * Checks the stored session token with validatelogin, sending it together with the current time.
 * On code 200 it sets the static login flag to true and copies the reply's uid into the user
 * center's user info. Other codes change nothing, and the result is always null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证本次登陆是否有效
 * 
 */
public class ValidateLoginProtocol extends BaseProtocol{

	public ValidateLoginProtocol(Context context, CPInfo cpInfo) {
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("time", currentTime());
			body.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.logException("", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "validatelogin";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		if(code == 200){
			AnzhiUserCenter.islogin = true;
			// A reply without a uid sets the uid to an empty string, since optString returns ""
			// for a missing key.
			AnzhiUserCenter.getInstance().getUserInfo().setUid(json.optString("uid"));
		}
		return null;
	}

}
