/*
 * Supplies the hooks of BaseWebViewActivity: an empty message object, no extension, no intent
 * data, the "openlogin" URL name and a new OpenLoginJsCallJava bridge. OpenLoginforWeiboActivity
 * reuses all of these.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;

import org.json.JSONObject;

/**
 * QQ sign-in: the provider's page from the server; its bridge hands the result URL on.
 */
public class OpenLoginforQQActivity extends BaseWebViewActivity {

	@Override
	public String getActionTitle() {
		return getString("title_qq");
	}

	@Override
	public String getInterfaceName() {
		return "qqLogin";
	}

	@Override
	public JSONObject getMSG() {
		return new JSONObject();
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
		return new OpenLoginJsCallJava(this);
	}

	@Override
	public String getURL() {
		return "openlogin";
	}
}
