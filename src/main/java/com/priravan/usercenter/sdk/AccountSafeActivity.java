/*
 * Shows the current user's phone and email in masked form, each with a bind or unbind button, and
 * sends taps to the matching bind or unbind screen. createView reads the user info once and wires
 * both buttons to this activity. onResume rebuilds the masked text, label, background and enabled
 * state from that saved info each time the screen comes back. onClick repeats the same checks to
 * pick a screen. A contact equal to the login name cannot be unbound: its button is disabled, and
 * a tap shows a toast.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {

	private View rootView;
	private EditText telInput;
	private EditText emailInput;
	private Button bindTelButton;
	private Button bindEmailButton;

	/**
	 * Read once in createView and shared by onResume and onClick; when null, onResume leaves the
	 * views as inflated and taps do nothing.
	 */
	private UserInfo userInfo;

	public static int pendingCount = 0;

	@Override
	public String getActionTitle() {
		return this.getString("title_safe");
	}

	@Override
	public View createView() {
		userInfo = AnzhiUserCenter.getInstance().getUserInfo();
		rootView = View.inflate(this, this.getLayoutId("anzhi_account_safe"), null);
		telInput = (EditText) this.findViewByName(rootView, "tel_et");
		emailInput = (EditText) this.findViewByName(rootView, "emailet_et");
		bindTelButton = (Button) this.findViewByName(rootView, "bindtel_button");
		bindTelButton.setOnClickListener(this);
		bindEmailButton = (Button) this.findViewByName(rootView, "bind_email_button");
		bindEmailButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (userInfo != null) {
			Logger.d("AccountSafeActivity", "user:" + userInfo.tel + "," + userInfo.email);
			if (TextUtils.isEmpty(userInfo.tel)) {
				telInput.setText(null);
				bindTelButton.setText(this.getString("bind_txt"));
				bindTelButton.setBackgroundResource(this.getDrawableId("anzhi_button_bg_orange"));
			} else {

				// Keeps the first and last three characters, for example "13812345678" becomes
				// "138*****678"; the number must have at least three characters or substring
				// throws.
				telInput.setText(userInfo.tel.substring(0, 3)
						.concat("*****").concat(userInfo.tel.substring(userInfo.tel.length() - 3)));
				bindTelButton.setText(this.getString("unbind_txt"));
		
				// If the phone number is the login name, unbinding it is blocked by disabling the
				// button.
				if (isCurrentAccount(userInfo.tel)) {

					bindTelButton.setBackgroundResource(this.getDrawableId("anzhi_button_disable"));
					bindTelButton.setEnabled(false);
					
					Logger.d("AccountSafeActivity", "mBindTelBtn setEnabled");
					
				} else {

					bindTelButton.setBackgroundResource(this.getDrawableId("anzhi_button_bg_gray"));
					bindTelButton.setEnabled(true);
				}
			}

			if (TextUtils.isEmpty(userInfo.email)) {
				emailInput.setText(null);
				bindEmailButton.setText(this.getString("bind_txt"));
				bindEmailButton.setBackgroundResource(this.getDrawableId("anzhi_button_bg_orange"));
			} else {

				emailInput.setText(userInfo.email.substring(0, Math.min(3, userInfo.email.indexOf("@"))).concat("****")
						.concat(userInfo.email.substring(userInfo.email.indexOf("@"))));
				bindEmailButton.setText(this.getString("unbind_txt"));
				if (isCurrentAccount(userInfo.email)) {
					bindEmailButton.setBackgroundResource(this.getDrawableId("anzhi_button_disable"));
					bindEmailButton.setEnabled(false);
				} else {
					bindEmailButton.setBackgroundResource(this.getDrawableId("anzhi_button_bg_gray"));
					bindEmailButton.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Compares against the login name read fresh from AnzhiUserCenter, not the cached userInfo.
	 */
	private boolean isCurrentAccount(String loginName) {
		
		String loginAccount = AnzhiUserCenter.getInstance().getUserInfo()
				.getLoginName();
		Logger.d("AccountSafeActivity", "loginAccount:" + loginAccount);
		return loginName.equals(loginAccount);
	}

	@Override
	public void onHandlerMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		// No phone or email set opens the bind screen; one set that is not the login name opens
		// the unbind screen; one equal to the login name only shows a toast.
		if (v == bindTelButton) {
			if (userInfo != null) {
				if (TextUtils.isEmpty(userInfo.tel)) {
					Intent intent = new Intent(this, BindTelActivity.class);
					startActivity(intent);
				} else {
					if (!isCurrentAccount(userInfo.tel)) {
						
						Intent intent = new Intent(this,
								UnbindTelActivity.class);
						startActivity(intent);
					} else {
						showToast(getString("cannot_unbind_msg"),
								Toast.LENGTH_SHORT);
					}			
				}
			}
		} else if (v == bindEmailButton) {
			if (userInfo != null) {
				if (TextUtils.isEmpty(userInfo.email)) {
					Intent intent = new Intent(this, BindEmailActivity.class);
					startActivity(intent);
				} else {
					if (!isCurrentAccount(userInfo.email)) {
						
						Intent intent = new Intent(this, UnbindEmailActivity.class);
						startActivity(intent);
					} else {
						showToast(getString("cannot_unbind_msg"),
								Toast.LENGTH_SHORT);
					}
				}
			}
		}
	}

}
