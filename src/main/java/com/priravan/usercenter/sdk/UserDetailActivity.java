package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;

import android.widget.TextView;

import com.priravan.usercenter.sdk.data.AreaDataProvider;

/**
 * The user's details: login name, nickname and area.
 */
public class UserDetailActivity extends BaseActivity {

	TextView areaText;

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

	void handleEdit(int type, String value) {
	}

	void showCascadeDialog(StringBuilder path, AreaDataProvider provider, String[][] items) {
	}

	void showLastLevelDialog(StringBuilder path, String[] names) {
	}
}
