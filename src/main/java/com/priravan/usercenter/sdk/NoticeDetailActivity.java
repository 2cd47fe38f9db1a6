package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;

/**
 * Shows a notice page (extra content_url).
 */
public class NoticeDetailActivity extends BaseActivity {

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
