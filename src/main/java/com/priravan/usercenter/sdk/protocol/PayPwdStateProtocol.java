/*
 * Sends the current session token to paypwdstate and turns a 200 response into the ispaypwd value;
 * any other code gives null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the user has set a pay password: the result is 1 when set, 0 when not.
 */
public class PayPwdStateProtocol extends BaseProtocol {

	public PayPwdStateProtocol(Context context, CPInfo cpInfo) {
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.logException("PayPwdStateProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "paypwdstate";
	}

	@Override
	public Integer parseResponse(int code, JSONObject json) {
		// optInt gives 0 when ispaypwd is missing or not a number, so a 200 without the field
		// reads as not set; the int is boxed to Integer.
		return code == 200 ? json.optInt("ispaypwd") : null;
	}
}
