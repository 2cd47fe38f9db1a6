/*
 * Reuses the bind-email screen with the address fixed and masked. It sends UpdateBindEmailProtocol
 * with flag "1" and clears userInfo.email in onUnbound.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

import com.priravan.usercenter.sdk.protocol.UpdateBindEmailProtocol;

/**
 * Unbinds the email address: shown masked, a code is sent to it.
 */
public class UnbindEmailActivity extends BindEmailActivity {

	@Override
	public String getActionTitle() {
		return getString("title_unbind_email");
	}

	@Override
	public View createView() {
		View view = super.createView();
		valueEdit.setText(userInfo.email.substring(0, 3).concat("****").concat(userInfo.email.substring(userInfo.email.indexOf("@"))));
		valueEdit.setEnabled(false);
		return view;
	}

	@Override
	String value() {
		return userInfo.email;
	}

	@Override
	int getType() {
		return 1;
	}

	@Override
	void submit(String value, String code) {
		setProtocol(new UpdateBindEmailProtocol(this, cpInfo, value, code, validCodeInfo.getValidCode(), "1"));
		doAsync(this);
	}

	@Override
	void onUnbound() {
		userInfo.email = "";
	}
}
