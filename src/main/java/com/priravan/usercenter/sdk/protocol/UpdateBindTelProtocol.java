/*
 * Builds the updatebindtel request. The body holds the session token, an encrypted time, the new
 * phone number, code, validcode and type. Headers are null and parseResponse returns null, so no
 * parsed result comes out of this class.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBindTelProtocol extends BaseProtocol {

	private String telphone;
	private String code;
	private String validCode;
	private String type;

	public UpdateBindTelProtocol(Context context, CPInfo cpInfo,
			String telphone, String code, String validCode, String type) {
		super(context, cpInfo);
		this.telphone = telphone;
		this.code = code;
		this.validCode = validCode;
		this.type = type;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("sessiontoken", AnzhiUserCenter.getInstance()
					.getSessionToken());
			json.put("time", encryptedTime());
			json.put("telphone", telphone);
			json.put("code", code);
			json.put("validcode", validCode);
			json.put("type", type);
		} catch (JSONException e) {
			Logger.logException("", e);
			// A failed put discards the whole body and returns null, rather than sending some
			// fields without the others.
			json = null;
		}
		return json;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "updatebindtel";
	}

	@Override
	public String parseResponse(int code, JSONObject json) {
		return null;
	}

}
