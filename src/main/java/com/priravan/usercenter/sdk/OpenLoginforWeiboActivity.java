/*
 * Inherits the URL, the empty message and the bridge; only the title and the interface name are
 * replaced.
 */
package com.priravan.usercenter.sdk;

/**
 * Weibo sign-in: as QQ's, under Weibo's interface name.
 */
public class OpenLoginforWeiboActivity extends OpenLoginforQQActivity {

	@Override
	public String getActionTitle() {
		return getString("title_weibo");
	}

	@Override
	public String getInterfaceName() {
		return "weiboLogin";
	}
}
