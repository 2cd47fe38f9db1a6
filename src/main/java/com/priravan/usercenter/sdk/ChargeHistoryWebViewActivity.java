/*
 * Everything except the title and the "toRechargeHistory" interface name comes from
 * SessionWebViewActivity.
 */
package com.priravan.usercenter.sdk;

/**
 * The recharge history page.
 */
public class ChargeHistoryWebViewActivity extends SessionWebViewActivity {

	@Override
	public String getActionTitle() {
		return getString("title_recharge_history");
	}

	@Override
	public String getInterfaceName() {
		return "toRechargeHistory";
	}
}
