/*
 * Only the title and the "toFeedback" interface name differ from SessionWebViewActivity.
 */
package com.priravan.usercenter.sdk;

/**
 * The customer service page.
 */
public class FeedbackWebViewActivity extends SessionWebViewActivity {

	@Override
	public String getActionTitle() {
		return getString("title_feedback");
	}

	@Override
	public String getInterfaceName() {
		return "toFeedback";
	}
}
