/*
 * Builds the checktelbind request from a login name and phone number, adds a device object that
 * holds only the device id, and returns the response JSON untouched on code 200 and null
 * otherwise. Headers are not set.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查手机是否被占用
 */
public class CheckTelBindProtocol extends BaseProtocol {

	private String loginName, telphone;

	public CheckTelBindProtocol(Context context, CPInfo cpInfo,
			String loginName, String telphone) {
		super(context, cpInfo);
		this.loginName = loginName;
		this.telphone = telphone;
	}

	@Override
	protected JSONObject buildDeviceParams() {
		JSONObject device = new JSONObject();
		try {
			// A failed put is only logged, so the device object is still returned, possibly
			// without deviceid.
			device.put("deviceid", BbsUrlProvider.getDeviceId(this.context));
		} catch (JSONException e) {
			Logger.logException("", e);
		}
		return device;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("loginName", loginName);
			body.put("telphone", telphone);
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
		return "checktelbind";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		JSONObject data = null;
		// Any code other than 200 returns null, the same rule as the account bind check.
		if (200 == code) {
			Logger.d("", "MSG: " + json.toString()+"zzcc");
			data = json;
		}
		return data;
	}
}
