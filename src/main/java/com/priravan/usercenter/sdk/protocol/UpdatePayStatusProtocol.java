/*
 * Builds the updatepaystatus request from the session token, the pay password, code, phone number,
 * validcode, the ispaypwd flag and an encrypted time. Headers are null and parseResponse returns
 * null, so the class yields no parsed result.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新支付密码状态
 * */
public class UpdatePayStatusProtocol extends BaseProtocol {

	private String payPwd;
	private String code;
	private String telphone;
	private String validCode;
	/**
	 * 是否已经设置支付密码
	 */
	private int isPayPwd;

	public UpdatePayStatusProtocol(Context context, CPInfo cpInfo,
			String payPwd, String code, String telphone,
			String validCode, int isPayPwd) {
		super(context, cpInfo);
		this.payPwd = payPwd;
		this.code = code;
		this.telphone = telphone;
		this.validCode = validCode;
		this.isPayPwd = isPayPwd;
	}



	@Override
	public JSONObject buildRequestBody() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("sessiontoken", AnzhiUserCenter.getInstance()
					.getSessionToken());
			json.put("paypwd", payPwd);
			json.put("code", code);
			json.put("telphone", telphone);
			json.put("validcode", validCode);
			// ispaypwd is put as a JSON number, while every other field is a string.
			json.put("ispaypwd", isPayPwd);
			json.put("time", encryptedTime());
		} catch (JSONException e) {
			Logger.logException("", e);
			// Any put failure returns a null body instead of a partial one.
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
		return "updatepaystatus";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		return null;
	}

}
