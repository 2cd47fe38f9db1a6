/*
 * Sets the pay password on top of the unbind-phone flow. The parent screen sends and checks the
 * code for the bound phone. This class adds the two password fields, checks that they match before
 * the parent's own checks, and submits UpdatePayStatusProtocol instead of an unbind. onUnbound
 * then reports the new state as the result and leaves the phone bound.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdatePayStatusProtocol;

/**
 * Sets the pay password, proven by an auth code sent to the bound phone. Returns the new state
 * in the "ispaypwd" extra.
 */
public class PwdSettingActivity extends UnbindTelActivity {

	EditText payPwdEdit;
	EditText confirmEdit;

	@Override
	public String getActionTitle() {
		return getString("title_pay_pwd");
	}

	@Override
	String getLayoutName() {
		return "anzhi_pwd_setting";
	}

	/** 1 sets the password, 0 clears it. */
	int getPayPwdState() {
		return 1;
	}

	@Override
	public View createView() {
		// Without a bound phone no code can be sent, so the screen closes and returns null;
		// subclasses must check for null.
		if (TextUtils.isEmpty(userInfo.tel)) {
			showToast(getString("pay_pwd_no_tel"), Toast.LENGTH_SHORT);
			finish();
			return null;
		}
		View view = super.createView();
		payPwdEdit = (EditText) findViewByName(view, "et_pay_pwd");
		confirmEdit = (EditText) findViewByName(view, "et_confirm_pay_pwd");
		return view;
	}

	@Override
	int getType() {
		return 2;
	}

	String confirmation() {
		return confirmEdit.getText().toString().trim();
	}

	@Override
	boolean validate(String value, String code) {
		return validator.validatePasswordMatch(payPwdEdit.getText().toString().trim(), confirmation())
				&& super.validate(value, code);
	}

	@Override
	void submit(String value, String code) {
		setProtocol(new UpdatePayStatusProtocol(this, cpInfo, payPwdEdit.getText().toString().trim(), code, value,
				validCodeInfo.getValidCode(), getPayPwdState()));
		doAsync(this);
	}

	@Override
	void onUnbound() {
		setResult(RESULT_OK, new Intent().putExtra("ispaypwd", getPayPwdState()));
	}
}
