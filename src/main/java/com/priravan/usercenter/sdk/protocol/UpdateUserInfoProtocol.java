/*
 * Builds the updateuserinfo request from the session token, an integer type, one string param and
 * the current time. Headers are null and parseResponse returns null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户信息
 * 
 */
public class UpdateUserInfoProtocol extends BaseProtocol {

	private int type;
	private String param;

	public UpdateUserInfoProtocol(Context context, CPInfo cpInfo, int type,
			String param) {
		super(context, cpInfo);
		this.type = type;
		this.param = param;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("sessiontoken", AnzhiUserCenter.getInstance()
					.getSessionToken());
			json.put("type", type);
			json.put("param", param);
			// Uses the plain currentTime rather than encryptedTime. A failed put is only logged,
			// and the partly built body is still returned.
			json.put("time", currentTime());
		} catch (JSONException e) {
			Logger.logException("", e);
		}
		return json;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "updateuserinfo";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		return null;
	}

}
