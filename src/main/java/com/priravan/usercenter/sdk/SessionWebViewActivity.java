/*
 * Supplies the shared parts of user service pages. The posted message holds only the session
 * token, there is no extra data, no intent input and no JavaScript bridge, and the page path is
 * "mweb".
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;

import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service page of the user's own (recharge, history, feedback): posted with the session token
 * under the page's interface name.
 */
abstract class SessionWebViewActivity extends BaseWebViewActivity {

	@Override
	public JSONObject getMSG() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.error("SessionWebViewActivity", e);
		}
		return msg;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public void initIntent(Intent data) {
	}

	@Override
	public TagInterface getJsCallJavaInterface() {
		return null;
	}

	@Override
	public String getURL() {
		return "mweb";
	}
}
