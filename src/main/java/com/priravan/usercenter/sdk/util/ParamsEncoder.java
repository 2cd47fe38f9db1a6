package com.priravan.usercenter.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON strings handed to the game's AnzhiCallback.
 */
public class ParamsEncoder {

	public static String encode(int code, String desc, String loginName, String nickname,
			String sessionToken, String uid) {
		JSONObject json = new JSONObject();
		try {
			json.put("callback_key", "key_login");
			json.put("code", code);
			json.put("code_desc", desc);
			json.put("login_name", loginName);
			json.put("nickname", nickname);
			json.put("uid", uid);
			json.put("sessiontoken", sessionToken);
		} catch (JSONException e) {
			Logger.logException("ParamsEncoder", e);
		}
		return json.toString();
	}

	public static String encodeLoginParams(int code, String desc, String loginName, String nickname,
			String sessionToken, String uid) {
		return encode(code, desc, loginName, nickname, sessionToken, uid);
	}

	/**
	 * The official login's result for the game: the signed request parameters with the session
	 * token; code 200, or 201 when the game gave no token.
	 */
	public static String encodeParams(String params, String signKey, String sessionToken) {
		boolean empty = sessionToken == null || sessionToken.length() == 0;
		JSONObject json = new JSONObject();
		try {
			json.put("code", empty ? 201 : 200);
			json.put("code_desc", empty ? "登录失败，未取得登录凭证" : "登录成功");
			json.put("params", params);
			json.put("sign", signKey);
			json.put("sessiontoken", sessionToken);
		} catch (JSONException e) {
			Logger.logException("ParamsEncoder", e);
		}
		return json.toString();
	}

	public static String encodeLogout(int code, String desc) {
		JSONObject json = new JSONObject();
		try {
			json.put("callback_key", "key_logout");
			json.put("code", code);
			json.put("desc", desc);
		} catch (JSONException e) {
			Logger.logException("ParamsEncoder", e);
		}
		return json.toString();
	}

	public static String formatPayResult(String payway, String orderId, String price, String code,
			String desc, String time) {
		JSONObject json = new JSONObject();
		try {
			json.put("callback_key", "key_pay");
			json.put("payway", payway);
			json.put("code", code);
			json.put("desc", desc);
			json.put("order_id", orderId);
			json.put("price", price);
			json.put("time", time);
		} catch (JSONException e) {
			Logger.logException("ParamsEncoder", e);
		}
		return json.toString();
	}
}
