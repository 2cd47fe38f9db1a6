/*
 * Only the title and the "toRecharge" interface name differ from SessionWebViewActivity.
 */
package com.priravan.usercenter.sdk;

/**
 * The currency recharge page.
 */
public class CurrencyChargeWebViewActivity extends SessionWebViewActivity {

	@Override
	public String getActionTitle() {
		return getString("title_recharge");
	}

	@Override
	public String getInterfaceName() {
		return "toRecharge";
	}
}
