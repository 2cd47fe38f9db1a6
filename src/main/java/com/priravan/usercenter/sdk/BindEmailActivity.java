/*
 * Fills the shared bind form with its email variants: the email hint and checks,
 * SendEmailMessageRunnable for the countdown, LoadEmailCaptchaRunnable for the captcha and
 * BindEmailTask for the submit.
 */
package com.priravan.usercenter.sdk;

/**
 * Binds an email address with the auth code sent to it.
 */
public class BindEmailActivity extends BaseBindActivity {

	@Override
	public String getActionTitle() {
		return getString("title_bind_email");
	}

	@Override
	String getHint() {
		return getString("user_email_txt");
	}

	/** 0 binds, 1 unbinds. */
	int getType() {
		return 0;
	}

	@Override
	boolean validate(String value, String code) {
		return validator.validateEmailAndAuthCode(value, code);
	}

	@Override
	void sendCode(String value) {
		// No code is requested unless the address passes validateEmail; the value from getType
		// goes with the request.
		if (validator.validateEmail(value)) {
			validCodeInfo.setEmail(value);
			validCodeInfo.setType(getType());
			validator.sendEmailAuthCode(cpInfo, validCodeInfo);
		}
	}

	@Override
	void submit(String value, String code) {
		new BindEmailTask(this, value, code).execute();
	}

	@Override
	Runnable countDown(int seconds) {
		return new SendEmailMessageRunnable(this, seconds);
	}

	@Override
	Runnable loadCaptcha() {
		return new LoadEmailCaptchaRunnable(this);
	}
}
