/*
 * Posts an empty body to layoutconfig, writes the reply into the shared UserCenterConfig and marks
 * the layout as loaded in the user center. The result is always null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.UserCenterConfig;
import com.priravan.usercenter.sdk.item.CPInfo;

import org.json.JSONObject;

/**
 * Fetches the float menu's layout (tab names, keys, flags, refresh intervals) into UserCenterConfig.
 */
public class LayoutConfigProtocol extends BaseProtocol {

	public LayoutConfigProtocol(Context context, CPInfo cpInfo) {
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildRequestBody() {
		return new JSONObject();
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "layoutconfig";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		if (code == 200) {
			UserCenterConfig config = UserCenterConfig.getInstance();
			// A tab field absent from the reply keeps its current value.
			config.setTabNames(json.optString("tabnames", config.getTabNames()));
			config.setTabKeys(json.optString("tabkeys", config.getTabKeys()));
			config.setTabFlags(json.optString("tabflags", config.getTabFlags()));
			config.setTabIntervals(json.optString("tabintervals", config.getTabIntervals()));
			// Unlike the tab fields, an absent pagesize resets to "100" and an absent extraparam
			// resets to null.
			config.setPageSize(json.optString("pagesize", "100"));
			config.setExtraParam(json.optString("extraparam", null));
			// Set only on a 200 reply, so a failed fetch leaves the flag as it was.
			AnzhiUserCenter.getInstance().setGetlayoutCfg(true);
		}
		return null;
	}
}
