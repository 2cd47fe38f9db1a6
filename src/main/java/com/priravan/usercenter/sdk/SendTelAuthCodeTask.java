/*
 * Requests a phone verification code for authCodeInfo's login name and number in the background.
 * It then dismisses the progress dialog shown by FormValidator.sendTelAuthCode. On status 200,
 * countdown listeners get type 1 and 60 seconds; otherwise the server message is toasted, or a
 * fixed text if that message is empty.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.TelAuthCodeProtocol;

class SendTelAuthCodeTask extends AsyncTask {
	final FormValidator validator;
	private final CPInfo cpInfo;
	private final AuthCodeInfo authCodeInfo;

	SendTelAuthCodeTask(FormValidator validator, CPInfo cpInfo, AuthCodeInfo authCodeInfo) {
		super();
		this.validator = validator;
		this.cpInfo = cpInfo;
		this.authCodeInfo = authCodeInfo;
	}

	protected Object[] sendCodeInBackground(Void... param) {
		TelAuthCodeProtocol protocol = new TelAuthCodeProtocol(validator.activity,
				cpInfo,
				authCodeInfo.getLoginName(),
				authCodeInfo.getTel(),
				authCodeInfo.getType());
		int code = protocol.request();
		// Saved into authCodeInfo whatever the status, replacing any earlier code.
		authCodeInfo.setValidCode((String) protocol.getResult());
		return new Object[] { code, protocol.getMessage() };
	}

	protected void handleResult(Object[] result) {
		// Dismissed first so the dialog closes on both success and failure.
		validator.activity.dismissProgress();
		Integer status = (Integer) result[0];
		String msg = (String) result[1];
		if (status == 200)
			validator.notifyCountDown(1, 60);
		else
			Toast.makeText(validator.activity, TextUtils.isEmpty(msg) ? "\u7F51\u7EDC\u5F02\u5E38"
					: msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendCodeInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Object[]) result);
	}
}
