/*
 * Sends the session token with the server name, role name and role level from the given
 * UserGameInfo to updategameinfo; every response parses to null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the player's role in the game.
 */
public class UpdateGameRequest extends BaseProtocol {

	/**
	 * Its getters are called only when the body is built, not at construction; a null value from
	 * any of them drops that key from the body.
	 */
	private UserGameInfo gameInfo;

	public UpdateGameRequest(Context context, CPInfo cpInfo, UserGameInfo gameInfo) {
		super(context, cpInfo);
		this.gameInfo = gameInfo;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			body.put("servername", gameInfo.getServerName());
			body.put("rolename", gameInfo.getRoleName());
			body.put("rolelevel", gameInfo.getRoleLevel());
		} catch (JSONException e) {
			Logger.logException("UpdateGameRequest", e);
		}
		return body;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "updategameinfo";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		return null;
	}
}
