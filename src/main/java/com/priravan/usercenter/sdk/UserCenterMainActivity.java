/*
 * Shows the current user's login name and nickname and wires four entry views to one click
 * handler. The handler opens the screen at the same index in SCREENS.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.UserInfo;

/**
 * The personal centre: the user's name, with entries to the details, account safety, password
 * and currency screens.
 */
public class UserCenterMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * ENTRIES and SCREENS are parallel: entry i opens screen i, so an entry added to one array
	 * needs a screen at the same index in the other.
	 */
	private static final String[] ENTRIES = { "rl_user_detail", "rl_account_safe", "rl_modify_pwd", "rl_currency" };
	private static final Class[] SCREENS = { UserDetailActivity.class, AccountSafeActivity.class,
			ModifyPwdActivity.class, AnzhiCurrencyActivity.class };

	private View[] entries = new View[ENTRIES.length];

	@Override
	public String getActionTitle() {
		return getString("title_user_center");
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	public View createView() {
		View view = View.inflate(this, getLayoutId("anzhi_user_center"), null);
		UserInfo user = AnzhiUserCenter.getInstance().getUserInfo();
		((TextView) findViewByName(view, "tv_login_name")).setText(user.getLoginName());
		((TextView) findViewByName(view, "tv_nickname")).setText(user.getNickname());
		for (int i = 0; i < ENTRIES.length; i++) {
			entries[i] = findViewByName(view, ENTRIES[i]);
			entries[i].setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < entries.length; i++) {
			// Views are matched by identity against the views stored in createView.
			if (v == entries[i]) {
				startActivity(new Intent(this, SCREENS[i]));
			}
		}
	}
}
