/*
 * Reuses the set-password screen with state 0. It hides the confirm field and uses the password as
 * its own confirmation, so the match check always passes.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

/**
 * Clears the pay password: the current one and an auth code sent to the bound phone.
 */
public class PwdSettingClearActivity extends PwdSettingActivity {

	@Override
	public String getActionTitle() {
		return getString("title_pay_pwd_clear");
	}

	@Override
	int getPayPwdState() {
		return 0;
	}

	@Override
	public View createView() {
		View view = super.createView();
		// Null when no phone is bound and the screen is already closing.
		if (view != null) {
			confirmEdit.setVisibility(View.GONE);
		}
		return view;
	}

	/** No confirmation to clear: the password stands for itself. */
	@Override
	String confirmation() {
		return payPwdEdit.getText().toString().trim();
	}
}
