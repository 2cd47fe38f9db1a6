/*
 * Reuses the bind-phone screen with the number fixed and masked. It sends UpdateBindTelProtocol
 * with flag "1" and clears userInfo.tel in onUnbound; PwdSettingActivity overrides that last step.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

import com.priravan.usercenter.sdk.protocol.UpdateBindTelProtocol;

/**
 * Unbinds the phone number: shown masked, a code is sent to it.
 */
public class UnbindTelActivity extends BindTelActivity {

	@Override
	public String getActionTitle() {
		return getString("title_unbind_tel");
	}

	@Override
	public View createView() {
		View view = super.createView();
		// Keeps the first and last three digits: "13812345678" shows as "138*****678".
		valueEdit.setText(userInfo.tel.substring(0, 3).concat("*****").concat(userInfo.tel.substring(userInfo.tel.length() - 3)));
		valueEdit.setEnabled(false);
		return view;
	}

	@Override
	String value() {
		return userInfo.tel;
	}

	@Override
	int getType() {
		return 1;
	}

	@Override
	void submit(String value, String code) {
		setProtocol(new UpdateBindTelProtocol(this, cpInfo, value, code, validCodeInfo.getValidCode(), "1"));
		doAsync(this);
	}

	@Override
	void onUnbound() {
		userInfo.tel = "";
	}
}
