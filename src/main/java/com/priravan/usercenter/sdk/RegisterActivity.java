/*
 * Collects the register form and checks it in order through FormValidator. When every check
 * passes, it sends RegisterProtocol asynchronously with this screen as the callback. onPostExecute
 * only reports failures, and no handler messages are used.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.RegisterProtocol;

/**
 * Registers a new account: name, password twice and the service terms. The new account is logged
 * in as a login does.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private FormValidator validator;
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private CheckBox protocolBox;

	@Override
	public String getActionTitle() {
		return getString("title_register");
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	public View createView() {
		validator = new FormValidator(this);
		View view = View.inflate(this, getLayoutId("anzhi_register"), null);
		accountEdit = (EditText) findViewByName(view, "et_account");
		passwordEdit = (EditText) findViewByName(view, "et_pwd");
		confirmEdit = (EditText) findViewByName(view, "et_confirm_pwd");
		protocolBox = (CheckBox) findViewByName(view, "cb_protocol");
		findViewByName(view, "btn_register").setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String name = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		// The && chain stops at the first failed check: first the name, then whether the two
		// passwords match, then the terms box. The confirmation is compared but never sent.
		if (validator.validateUserName(name)
				&& validator.validatePasswordMatch(password, confirmEdit.getText().toString().trim())
				&& validator.checkProtocolAccepted(protocolBox)) {
			setProtocol(new RegisterProtocol(this, AnzhiUserCenter.getInstance().getCPInfo(), name, password));
			doAsync(this);
		}
	}

	@Override
	protected void onPostExecute(int errorCode, String errorMsg, Object t) {
		// Any code other than 200 is a failure; when the message is missing, the generic login
		// error text is shown instead.
		if (errorCode != 200) {
			showToast(TextUtils.isEmpty(errorMsg) ? getString("user_login_error") : errorMsg, Toast.LENGTH_SHORT);
		}
	}
}
