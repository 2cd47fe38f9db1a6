/*
 * Subclasses supply the hint, the checks, the code request, the submit task and the two runnables.
 * createView wires the views and starts the captcha load on the thread pool. A click goes to
 * sendCode or submit. FormValidator calls startCountDown, which posts a countdown that re-posts
 * itself through the handler until it reaches zero. The validator registration lasts from
 * createView until onDestroy.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

/**
 * The form shared by binding and unbinding a phone number or email: the value, the captcha image
 * (message 0), an auth code whose send button counts down, and the submit button.
 */
abstract class BaseBindActivity extends BaseActivity implements View.OnClickListener, CountDownListener {

	/**
	 * Read once, when the activity object is built; onPostExecute saves this same object to the
	 * session.
	 */
	CPInfo cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
	UserInfo userInfo = AnzhiUserCenter.getInstance().getUserInfo();
	/**
	 * Filled by the subclass's sendCode before each request and then handed to the validator.
	 */
	AuthCodeInfo validCodeInfo = new AuthCodeInfo();
	FormValidator validator = new FormValidator(this);
	EditText valueEdit;
	private EditText codeEdit;
	private ImageView captchaImage;
	private Button sendButton;

	abstract String getHint();

	abstract boolean validate(String value, String code);

	abstract void sendCode(String value);

	abstract void submit(String value, String code);

	/** The message runnable that shows the seconds left. */
	abstract Runnable countDown(int seconds);

	abstract Runnable loadCaptcha();

	String getLayoutName() {
		return "anzhi_bind";
	}

	String value() {
		return valueEdit.getText().toString().trim();
	}

	@Override
	public View createView() {
		validator.addCountDownListener(this);
		View view = View.inflate(this, getLayoutId(getLayoutName()), null);
		valueEdit = (EditText) findViewByName(view, "et_value");
		valueEdit.setHint(getHint());
		captchaImage = (ImageView) findViewByName(view, "iv_captcha");
		codeEdit = (EditText) findViewByName(view, "et_code");
		sendButton = (Button) findViewByName(view, "btn_send_code");
		sendButton.setOnClickListener(this);
		findViewByName(view, "btn_submit").setOnClickListener(this);
		// The captcha comes back through the handler as message 0, with the Bitmap in obj.
		cachedThreadPool.execute(loadCaptcha());
		return view;
	}

	@Override
	public void onClick(View v) {
		// The code field is read on every click but is only used by submit.
		String code = codeEdit.getText().toString().trim();
		if (v == sendButton) {
			// Sending checks only the value; submit runs only when validate passes for both the
			// value and the code.
			sendCode(value());
		} else if (validate(value(), code)) {
			submit(value(), code);
		}
	}

	@Override
	public void startCountDown(int type, int seconds) {
		post(countDown(seconds));
	}

	@Override
	public void onHandlerMessage(Message msg) {
		if (msg.what == 0) {
			captchaImage.setImageBitmap((Bitmap) msg.obj);
			return;
		}
		// Any message other than 0 is taken as a countdown tick carrying an Integer in obj.
		int left = (Integer) msg.obj;
		// The button stays disabled while seconds remain. For example, 60 shows the count and
		// posts 59 one second later, and so on until 0 enables the button again with the send
		// text.
		sendButton.setEnabled(left <= 0);
		if (left > 0) {
			sendButton.setText(getString("count_down", left));
			postDelayed(countDown(left - 1), 1000);
		} else {
			sendButton.setText(getString("send_code"));
		}
	}

	/**
	 * The unbind request's answer: on success the value is cleared, also in the saved session, and
	 * the screen closes.
	 */
	@Override
	protected void onPostExecute(int errorCode, String errorMsg, Object t) {
		if (errorMsg != null) {
			showToast(errorMsg, Toast.LENGTH_SHORT);
		}
		// Only 200 counts as success, while an error message is shown whatever the code is;
		// onUnbound runs before the save so the saved contacts no longer hold the value.
		if (errorCode == 200) {
			onUnbound();
			SessionManager.getInstance().saveContacts(userInfo);
			finish();
		}
	}

	/**
	 * A hook for subclasses to clear the unbound value from userInfo; it does nothing here.
	 */
	void onUnbound() {
	}

	@Override
	protected void onDestroy() {
		// Removing the listener stops the validator from calling startCountDown on a destroyed
		// activity.
		validator.removeCountDownListener(this);
		super.onDestroy();
	}
}
