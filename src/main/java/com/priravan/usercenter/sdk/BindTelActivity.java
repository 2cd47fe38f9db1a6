/*
 * Fills the shared bind form with its phone variants: the phone hint and checks,
 * SendTelMessageRunnable, LoadTelCaptchaRunnable and BindTelTask.
 */
package com.priravan.usercenter.sdk;

/**
 * Binds a phone number with the auth code sent to it.
 */
public class BindTelActivity extends BaseBindActivity {

	@Override
	public String getActionTitle() {
		return getString("title_bind_tel");
	}

	@Override
	String getHint() {
		return getString("user_tel_txt");
	}

	/** 0 binds, 1 unbinds. */
	int getType() {
		return 0;
	}

	@Override
	boolean validate(String value, String code) {
		return validator.validateTelAndAuthCode(value, code);
	}

	@Override
	void sendCode(String value) {
		if (validator.validateTelNumber(value)) {
			// Unlike the email request, the phone request also carries the current user's login
			// name.
			validCodeInfo.setLoginName(userInfo.getLoginName());
			validCodeInfo.setTel(value);
			validCodeInfo.setType(getType());
			validator.sendTelAuthCode(cpInfo, validCodeInfo);
		}
	}

	@Override
	void submit(String value, String code) {
		new BindTelTask(this, value, code).execute();
	}

	@Override
	Runnable countDown(int seconds) {
		return new SendTelMessageRunnable(this, seconds);
	}

	@Override
	Runnable loadCaptcha() {
		return new LoadTelCaptchaRunnable(this);
	}
}
