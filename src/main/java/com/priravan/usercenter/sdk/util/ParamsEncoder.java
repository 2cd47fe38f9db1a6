/*
 * Every result string comes from one helper that fills a JSONObject from alternating names and
 * values. The login, logout and pay messages carry a callback_key naming their kind; the official
 * login's message has none.
 */
package com.priravan.usercenter.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON strings handed to the game's AnzhiCallback.
 */
public class ParamsEncoder {

	/** A JSON object of the given name and value pairs, as text. */
	private static String json(Object... pairs) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				// A null value removes the name, so a null uid is left out rather than sent as
				// null; a JSONException ends the loop and keeps only the pairs before it.
				json.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			Logger.logException("ParamsEncoder", e);
		}
		return json.toString();
	}

	public static String encode(int code, String desc, String loginName, String nickname,
			String sessionToken, String uid) {
		return json("callback_key", "key_login", "code", code, "code_desc", desc, "login_name", loginName,
				"nickname", nickname, "uid", uid, "sessiontoken", sessionToken);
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
		// Null and empty count alike for the code, so an empty token gives 201 and the failure
		// text. The empty token is still sent, while a null one is dropped from the JSON.
		boolean empty = sessionToken == null || sessionToken.length() == 0;
		return json("code", empty ? 201 : 200, "code_desc", empty ? "登录失败，未取得登录凭证" : "登录成功",
				"params", params, "sign", signKey, "sessiontoken", sessionToken);
	}

	/**
	 * The text goes under desc here and in the pay result, but under code_desc in the login
	 * messages.
	 */
	public static String encodeLogout(int code, String desc) {
		return json("callback_key", "key_logout", "code", code, "desc", desc);
	}

	public static String formatPayResult(String payway, String orderId, String price, String code,
			String desc, String time) {
		return json("callback_key", "key_pay", "payway", payway, "code", code, "desc", desc, "order_id", orderId,
				"price", price, "time", time);
	}
}
