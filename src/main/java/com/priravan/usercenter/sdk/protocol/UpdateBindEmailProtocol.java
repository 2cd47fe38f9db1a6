/*
 * Builds the updatebindemail request. The body holds the session token, an encrypted time, the new
 * email, code, validcode and type. Headers are null and parseResponse returns null, so this class
 * produces no parsed result.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBindEmailProtocol extends BaseProtocol {
	private String type;
	private String email;
	private String code;
	private String validCode;
	
	public UpdateBindEmailProtocol(Context context, CPInfo cpInfo, String email,
			String code, String validCode,String type) {
		super(context, cpInfo);
		this.email = email;
		this.code = code;
		this.validCode = validCode;
		this.type = type;
	}

	@Override
	public String getApiName() {
		return "updatebindemail";
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}



	@Override
	public JSONObject buildRequestBody() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("sessiontoken", AnzhiUserCenter.getInstance()
					.getSessionToken());
			json.put("time", encryptedTime());
			json.put("email", email);
			json.put("code", code);
			json.put("validcode", validCode);
			json.put("type", type);

		} catch (JSONException e) {
			Logger.logException("", e);
			// On a JSONException the whole body becomes null instead of a partly filled object.
			json = null;
		}
		return json;
	}

	@Override
	public String parseResponse(int code, JSONObject json) {
		return null;
	}

}
