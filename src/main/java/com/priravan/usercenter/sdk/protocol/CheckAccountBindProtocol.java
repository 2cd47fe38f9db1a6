/*
 * Builds the checkbindinfo request, whose body carries only the login name, and hands back the
 * whole response JSON unchanged when the code is 200. Device parameters and headers are both
 * returned as null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该接口根据用户登录名检查用户是否绑定邮箱或者手机
 */
public class CheckAccountBindProtocol extends BaseProtocol {

	private String loginName;


	public CheckAccountBindProtocol(Context context, CPInfo cpInfo,
			String loginName) {
		super(context, cpInfo);
		this.loginName = loginName;
	}

	@Override
	protected JSONObject buildDeviceParams() {
		return null;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("loginName", loginName);

		} catch (JSONException e) {
			Logger.logException("CheckAccountBindStatusProtocol", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "checkbindinfo";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
			JSONObject data = null;
			// Only code 200 passes the response through. Every other code yields null, so callers
			// must null-check and then read the fields from the raw JSON themselves.
			if (200 == code) {
				Logger.d("", "MSG: " + json.toString()+"zzcc");
				data = json;
			}
			return data;
	}
}
