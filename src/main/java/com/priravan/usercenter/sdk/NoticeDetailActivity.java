/*
 * The page address comes only from the intent: initIntent reads it and postWebView loads it. Every
 * other BaseWebViewActivity hook returns null here.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Shows a notice page: the "content_url" extra, loaded in the web view.
 */
public class NoticeDetailActivity extends BaseWebViewActivity {

	private String contentUrl;

	@Override
	public String getActionTitle() {
		return getString("title_notice");
	}

	@Override
	public void initIntent(Intent data) {
		contentUrl = data.getStringExtra("content_url");
	}

	@Override
	protected void postWebView() {
		// If the extra is missing, contentUrl is null when this load runs.
		mWebView.loadUrl(contentUrl);
	}

	@Override
	public String getInterfaceName() {
		return null;
	}

	@Override
	public JSONObject getMSG() {
		return null;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public TagInterface getJsCallJavaInterface() {
		return null;
	}

	@Override
	public String getURL() {
		return null;
	}
}
