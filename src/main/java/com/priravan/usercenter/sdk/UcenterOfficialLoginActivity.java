package com.priravan.usercenter.sdk;

import android.view.View;

/**
 * The official login form: name and password handed to startLogin.
 */
public class UcenterOfficialLoginActivity extends BaseOfficialLoginActivity {

	@Override
	public String getActionTitle() {
		return null;
	}

	@Override
	public View createView() {
		return null;
	}
}
