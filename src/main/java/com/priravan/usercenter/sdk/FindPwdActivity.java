/*
 * Three server calls run in a fixed order through setProtocol and doAsync. The account check fills
 * tel, a submit click starts the code validation, and a successful validation starts the reset.
 * onPostExecute tells the answers apart by the type of the current protocol. Send and submit both
 * refuse to run while tel is empty, so a successful check must come first. The reset flag keeps a
 * back press after success from firing the cancel callback.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.inter.CancelCallback;
import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.CheckAccountBindProtocol;
import com.priravan.usercenter.sdk.protocol.ResetPwdProtocol;
import com.priravan.usercenter.sdk.protocol.ValidateCodeNotLoginProtocol;

import org.json.JSONObject;

/**
 * Resets a forgotten password: the account's bound phone gets an auth code, the code is checked
 * and the new password set. Returns RESULT_OK with the "account" extra.
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener, CountDownListener {

	/**
	 * The handler code for countdown ticks; obj carries the seconds left.
	 */
	private static final int COUNT_DOWN = 1;

	private FormValidator validator;
	private CPInfo cpInfo;
	private AuthCodeInfo authCodeInfo = new AuthCodeInfo();
	private EditText accountEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private TextView bindText;
	private Button checkButton;
	private Button sendButton;
	/**
	 * Taken from the account field at each check and used for the code request and the reset, so
	 * editing the field after a check changes neither.
	 */
	private String loginName;
	/**
	 * The bound phone from the last successful check. It is null until then and is cleared on
	 * every new check, so a changed account needs a new check.
	 */
	private String tel;
	private boolean reset;

	@Override
	public String getActionTitle() {
		return getString("title_find_pwd");
	}

	@Override
	public View createView() {
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		validator = new FormValidator(this);
		validator.addCountDownListener(this);
		View view = View.inflate(this, getLayoutId("anzhi_find_pwd"), null);
		accountEdit = (EditText) findViewByName(view, "et_account");
		bindText = (TextView) findViewByName(view, "tv_bind");
		codeEdit = (EditText) findViewByName(view, "et_code");
		passwordEdit = (EditText) findViewByName(view, "et_new_pwd");
		confirmEdit = (EditText) findViewByName(view, "et_confirm_pwd");
		checkButton = (Button) findViewByName(view, "btn_check");
		sendButton = (Button) findViewByName(view, "btn_send_code");
		checkButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		findViewByName(view, "btn_submit").setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == checkButton) {
			loginName = accountEdit.getText().toString().trim();
			tel = null;
			if (validator.validateUserName(loginName)) {
				setProtocol(new CheckAccountBindProtocol(this, cpInfo, loginName));
				doAsync(this);
			}
		} else if (v == sendButton) {
			if (TextUtils.isEmpty(tel)) {
				showToast(getString("find_pwd_no_tel"), Toast.LENGTH_SHORT);
				return;
			}
			authCodeInfo.setLoginName(loginName);
			authCodeInfo.setTel(tel);
			validator.sendAuthCode(cpInfo, authCodeInfo);
		} else {
			String code = codeEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(tel) && validator.validateAuthCode(code) && validator.validatePasswordMatch(
					passwordEdit.getText().toString().trim(), confirmEdit.getText().toString().trim())) {
				// The code id held in authCodeInfo, from the object the send request used, goes
				// with the typed code. The passwords are only compared locally at this step.
				setProtocol(new ValidateCodeNotLoginProtocol(this, cpInfo, authCodeInfo.getValidCode(), code));
				doAsync(this);
			}
		}
	}

	@Override
	protected void onPostExecute(int errorCode, String errorMsg, Object t) {
		// A non-200 answer from any of the three requests shows the server's message, or the
		// generic login error when that message is empty.
		if (errorCode != 200) {
			showToast(TextUtils.isEmpty(errorMsg) ? getString("user_login_error") : errorMsg, Toast.LENGTH_SHORT);
		} else if (getProtocol() instanceof CheckAccountBindProtocol) {
			// optString returns an empty string when no phone is bound, and that keeps send and
			// submit refused.
			tel = ((JSONObject) t).optString("tel");
			// The number is masked to its first and last three characters: 13812345678 gives
			// substring(0, 3) = "138" and substring(8) = "678", shown as 138*****678.
			bindText.setText(TextUtils.isEmpty(tel) ? getString("find_pwd_no_tel") : getString("find_pwd_tel",
					tel.substring(0, 3).concat("*****").concat(tel.substring(tel.length() - 3))));
		} else if (getProtocol() instanceof ValidateCodeNotLoginProtocol) {
			// The code and the new password are read from their fields again at this moment.
			setProtocol(new ResetPwdProtocol(this, cpInfo, loginName, authCodeInfo.getValidCode(),
					codeEdit.getText().toString().trim(), passwordEdit.getText().toString().trim()));
			doAsync(this);
		} else {
			// Only the reset, the last of the three requests, reaches this branch.
			reset = true;
			setResult(RESULT_OK, new Intent().putExtra("account", loginName));
			finish();
		}
	}

	@Override
	public void startCountDown(int type, int seconds) {
		sendMessage(COUNT_DOWN, seconds);
	}

	@Override
	public void onHandlerMessage(Message msg) {
		if (msg.what == COUNT_DOWN) {
			int left = (Integer) msg.obj;
			sendButton.setEnabled(left <= 0);
			if (left > 0) {
				sendButton.setText(getString("count_down", left));
				// Each tick sends itself again one second later with one second less, for example
				// 60, 59 and so on, until 0 enables the button again.
				handler.sendMessageDelayed(handler.obtainMessage(COUNT_DOWN, left - 1), 1000);
			} else {
				sendButton.setText(getString("send_code"));
			}
		}
	}

	/** Leaving without a reset tells the login screen, which clears its password. */
	@Override
	public void onNaviBack() {
		CancelCallback callback = AnzhiUserCenter.getInstance().getResetPwdCallback();
		// The callback fires only when no reset succeeded and the centre holds a callback.
		if (!reset && callback != null) {
			callback.onCancel();
		}
		super.onNaviBack();
	}

	@Override
	protected void onDestroy() {
		// Removing the listener stops countdown callbacks to a destroyed activity.
		validator.removeCountDownListener(this);
		super.onDestroy();
	}
}
