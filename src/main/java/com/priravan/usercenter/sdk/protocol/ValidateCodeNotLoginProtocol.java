/*
 * Sends validcode and code for checking without a session, so the body carries no session token.
 * Device parameters and headers are both null, and parseResponse returns null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未登录状态下校验验证码
 * 
 */
public class ValidateCodeNotLoginProtocol extends BaseProtocol{
	private String code;
	private String validCode;
	public ValidateCodeNotLoginProtocol(Context context, CPInfo cpInfo,
			                  String validCode, String code) {
		super(context, cpInfo);
		this.validCode = validCode;
		this.code = code;
	}


	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("validcode", validCode);
			body.put("code", code);
		} catch (JSONException e) {
			Logger.logException("CompareAuthCodeProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	protected JSONObject buildDeviceParams() {
		return null;
	}

	@Override
	public String getApiName() {
		return "validatecodenotlogin";
	}

	@Override
	public Integer parseResponse(int code, JSONObject json) {
		return null;
	}



}
