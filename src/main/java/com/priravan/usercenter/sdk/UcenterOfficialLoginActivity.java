/*
 * Builds the login form. On the login button it trims both fields, checks them with FormValidator
 * and hands them to the inherited startLogin, which carries on from there.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.widget.EditText;

/**
 * The official login form: name and password handed to startLogin.
 */
public class UcenterOfficialLoginActivity extends BaseOfficialLoginActivity implements View.OnClickListener {

	private FormValidator validator;
	private EditText accountEdit;
	private EditText passwordEdit;

	@Override
	public String getActionTitle() {
		return getString("title_official_login");
	}

	@Override
	public View createView() {
		validator = new FormValidator(this);
		View view = View.inflate(this, getLayoutId("anzhi_official_login"), null);
		accountEdit = (EditText) findViewByName(view, "et_account");
		passwordEdit = (EditText) findViewByName(view, "et_pwd");
		findViewByName(view, "btn_login").setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String name = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		// A failed check does nothing further here; input made only of spaces becomes empty after
		// trim.
		if (validator.validateUserNameAndPassword(name, password)) {
			startLogin(name, password);
		}
	}
}
