package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;

/**
 * Unbinds the email address.
 */
public class UnbindEmailActivity extends BaseActivity {

	@Override
	public String getActionTitle() {
		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	public View createView() {
		return null;
	}
}
