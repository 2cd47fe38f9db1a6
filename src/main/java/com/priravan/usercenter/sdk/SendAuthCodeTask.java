/*
 * Requests a generic verification code in the background and reports the outcome on the UI thread.
 * The response's result is stored into authCodeInfo as its valid code. A 200 status starts a
 * 60-second countdown of type 20 through the validator; any other status shows the server message,
 * or a fixed fallback text.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.AuthCodeProtocol;

class SendAuthCodeTask extends AsyncTask {
	final FormValidator validator;
	private final CPInfo cpInfo;
	private final AuthCodeInfo authCodeInfo;

	SendAuthCodeTask(FormValidator validator, CPInfo cpInfo, AuthCodeInfo authCodeInfo) {
		super();
		this.validator = validator;
		this.cpInfo = cpInfo;
		this.authCodeInfo = authCodeInfo;
	}

	protected Object[] sendCodeInBackground(Void... param) {
		AuthCodeProtocol protocol = new AuthCodeProtocol(validator.activity,
				cpInfo,
				authCodeInfo.getLoginName(),
				authCodeInfo.getTel(),
				authCodeInfo.getType());
		int code = protocol.request();
		// Stored whatever the status, so any earlier code is replaced.
		authCodeInfo.setValidCode((String) protocol.getResult());
		return new Object[] { code, protocol.getMessage() };
	}

	protected void handleResult(Object[] result) {
		Integer status = (Integer) result[0];
		String msg = (String) result[1];
		if (status.intValue() == 200)
			validator.notifyCountDown(20, 60);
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
