/*
 * Logs a user in and records the result. buildRequestBody sends either the password or, for a
 * saved account, its full user token. A 200 reply runs keepLogin, which stores the user in the
 * user center and in SessionManager. completeLogin lets other protocols finish a login the same
 * way, then tells the game and closes the login screens. The result is always null; callers read
 * the state that keepLogin leaves behind.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import android.os.Handler;
import android.os.Looper;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.ServiceHelper;
import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ParamsEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with a name and password. The password field of a saved account holds a piece of its
 * user token (LoginActivity.randomSegment); then the saved token is sent instead.
 */
public class LoginProtocol extends BaseProtocol {

	private String loginName;
	private String password;
	private String serverId;

	public LoginProtocol(Context context, CPInfo cpInfo, String loginName, String password, String serverId) {
		super(context, cpInfo);
		this.loginName = loginName;
		this.password = password;
		this.serverId = serverId;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("loginname", loginName);
			body.put("serverid", serverId);
			// A fresh time, separate from the head's requestTime, so the two values can differ.
			body.put("time", currentTime());
			// Checked first, so a matching saved token always replaces the password.
			String userToken = savedUserToken();
			if (userToken != null) {
				body.put("usertoken", userToken);
			} else {
				body.put("password", password);
			}
		} catch (JSONException e) {
			Logger.logException("LoginProtocol", e);
		}
		return body;
	}

	/**
	 * Matches only the same login name, a non-empty saved token, and an 8-character password that
	 * the token contains. Example: token abcdEFGH1234 with password EFGH1234 matches, and the
	 * whole token is sent. loginName and password must not be null, or this throws
	 * NullPointerException.
	 */
	private String savedUserToken() {
		for (Object o : SessionManager.getInstance().loadHistory()) {
			UserInfo saved = (UserInfo) o;
			String token = saved.getUserToken();
			if (loginName.equals(saved.getLoginName()) && !TextUtils.isEmpty(token)
					&& password.length() == 8 && token.contains(password)) {
				return token;
			}
		}
		return null;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "login";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		if (code == 200) {
			keepLogin(json);
		}
		return null;
	}

	/** Makes the user of a login reply the current one: in memory, in the session and the history. */
	static void keepLogin(JSONObject json) {
		UserInfo user = new UserInfo();
		user.setUid(json.optString("uid"));
		user.setLoginName(json.optString("loginname"));
		user.setNickname(json.optString("nickname"));
		user.setUserToken(json.optString("usertoken"));
		// Null when absent; the other fields fall back to an empty string.
		user.setImage(json.optString("image", null));
		user.tel = json.optString("tel");
		user.email = json.optString("email");
		String sessionToken = json.optString("sessiontoken");
		AnzhiUserCenter center = AnzhiUserCenter.getInstance();
		center.setUserInfo(user);
		center.setSessionToken(sessionToken);
		center.setTel(user.tel);
		AnzhiUserCenter.islogin = true;
		// The center in memory is updated before the session token and user are saved through
		// SessionManager.
		SessionManager.getInstance().saveToken(sessionToken);
		SessionManager.getInstance().saveUser(user);
	}

	/**
	 * Completes a login made elsewhere than the login screen (register, third-party sign-in) as a
	 * login does: the user is kept, the game gets key_login, the login screens close and
	 * ServiceHelper does what follows a login.
	 */
	static void completeLogin(BaseProtocol protocol, int code, JSONObject json) {
		keepLogin(json);
		AnzhiUserCenter center = AnzhiUserCenter.getInstance();
		// Read after keepLogin, so it is the user just stored.
		UserInfo user = center.getUserInfo();
		AnzhiCallback callback = center.getCallback();
		if (callback != null) {
			callback.onCallback(center.getCPInfo(), ParamsEncoder.encode(code, protocol.getDesc(),
					user.getLoginName(), user.getNickname(), center.getSessionToken(), user.getUid()));
		}
		// Posted to the main looper so the screen work runs on the UI thread, whatever thread ran
		// the request.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BaseActivity.finishAll();
				ServiceHelper.getInstance(protocol.context).refresh();
			}
		});
	}
}
