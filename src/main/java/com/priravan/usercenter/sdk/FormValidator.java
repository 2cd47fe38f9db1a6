/*
 * Checks sign-up and login form input and starts verification-code requests for a form activity.
 * Each validate method returns true on success. Otherwise it stops at the first failed rule, shows
 * one short toast whose text is looked up by resource name through the activity, and returns
 * false. The send methods start background tasks, and a task that gets status 200 calls
 * notifyCountDown, which hands a send type and a 60-second count to every registered
 * CountDownListener. A static helper crops a bitmap to a centred circle.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidator {

	BaseActivity activity;
	/**
	 * Registered countdown listeners, kept free of duplicates; add and remove lock on this list,
	 * and notifyCountDown iterates it on the calling thread.
	 */
	private List countDownListeners = new ArrayList();

	public FormValidator(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	/***
	 * 获取手机验证码
	 * 
	 * @param cpInfo
	 * @param authCodeInfo
	 */
	public void sendTelAuthCode(CPInfo cpInfo, AuthCodeInfo authCodeInfo) {
		// The progress dialog shown here is dismissed by the task's handleResult once the request
		// returns.
		activity.showProgressDialogNoFullScreen();
		new SendTelAuthCodeTask(this, cpInfo, authCodeInfo).execute();
	}

	/**
	 * 获取邮件验证码
	 * 
	 * @param cpInfo
	 * @param authCodeInfo
	 */
	public void sendEmailAuthCode(CPInfo cpInfo, AuthCodeInfo authCodeInfo) {
		// Shown here and dismissed by the email task when its result arrives.
		activity.showProgressDialogNoFullScreen();
		new SendEmailAuthCodeTask(this, cpInfo, authCodeInfo).execute();
	}

	/**
	 * 获取验证码
	 * 
	 * @param cpInfo
	 * @param authCodeInfo
	 */
	public void sendAuthCode(CPInfo cpInfo, AuthCodeInfo authCodeInfo) {
		// No progress dialog is shown here, and the generic task does not dismiss one either.
		new SendAuthCodeTask(this, cpInfo, authCodeInfo).execute();
	}

	/***
	 * 验证电子邮箱
	 * 
	 * @param email
	 * @return
	 */
	public boolean validateEmail(String email) {
		boolean flag = true;

		// Empty covers both null and "", and gets its own message before the format check runs.
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(activity, activity.getString("user_email_null"), Toast.LENGTH_SHORT)
					.show();
			flag = false;
		} else if (!matchesEmailFormat(email)) {
			Toast.makeText(activity, activity.getString("user_email_error"), Toast.LENGTH_SHORT)
					.show();
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断邮箱地址格式正确
	 * 
	 * @param email
	 * @return
	 */
	public boolean matchesEmailFormat(String email) {
		String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern pat = Pattern.compile(regex);
		Matcher mat = pat.matcher(email);
		// matches() requires the whole string to fit, so leading or trailing spaces make it fail.
		return mat.matches();
	}

	/***
	 * 验证电子邮箱及验证码
	 * 
	 * @param email
	 * @param authCode
	 * @return
	 */
	public boolean validateEmailAndAuthCode(final String email, String authCode) {
		// Short-circuits: the code is only checked, and can only toast, when the email passed.
		return validateEmail(email) && validateAuthCode(authCode);
	}

	/***
	 * 验证电话及验证码
	 * 
	 * @param tel
	 * @param authCode
	 * @return
	 */
	public boolean validateTelAndAuthCode(final String tel, String authCode) {
		return validateTelNumber(tel) && validateAuthCode(authCode);
	}

	/***
	 * 验证安智用户服务协议
	 * 
	 * @param cbProtocol
	 * @return
	 */
	public boolean checkProtocolAccepted(CheckBox cbProtocol) {
		boolean flag = true;
		if (!cbProtocol.isChecked()) {
			Toast.makeText(activity, activity.getString("user_anzhi_protocol_msg"),
					Toast.LENGTH_SHORT).show();
			flag = false;
		}
		return flag;
	}

	/**
	 * 验证用户名密码有效性
	 * 
	 * @param userName
	 * @param password
	 * @return
	 */
	public boolean validateUserNameAndPassword(String userName, String password) {
		boolean flag = true;
		// If either field is empty, one shared toast is shown, so the user is not told which field
		// is missing.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			Toast.makeText(activity, activity.getString("user_pwd_null"), Toast.LENGTH_SHORT)
					.show();
			flag = false;
		} else {
			// The user name may not contain %, comma, < or >; the first hit returns at once.
			for (char c : "%,<>".toCharArray()) {
				if (userName.contains(c + "")) {
					Toast.makeText(activity, activity.getString("user_name_error1"),
							Toast.LENGTH_SHORT).show();
					flag = false;
					return flag;
				}
			}

			try {
				// Length is counted in GB2312 bytes, where an ASCII character is 1 byte and a
				// Chinese character is 2. For example, "abc12" is 5 bytes and fails, while two
				// Chinese characters plus "1234" is 8 bytes and passes; 6 to 16 bytes are allowed.
				if (password.getBytes("GB2312").length > 16
						|| password.getBytes("GB2312").length < 6) {
					Toast.makeText(activity, activity.getString("user_pwd_error1"),
							Toast.LENGTH_SHORT).show();
					flag = false;
					return flag;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		return flag;
	}

	/***
	 * 验证两次输入的密码是否一致
	 * 
	 * @param password
	 * @param newPassword
	 * @param confirmPassword
	 * @return
	 */
	public boolean validatePasswordConfirm(String password, String newPassword,
			String confirmPassword) {
		boolean flag = true;
		// The current password is checked first, and an empty one ends the method here.
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(activity, activity.getString("user_pwd_is_null"), Toast.LENGTH_SHORT)
					.show();
			flag = false;
			Logger.d("FormDataManager", password);
			return flag;
		} else {
			try {
				if (password.getBytes("GB2312").length > 16
						|| password.getBytes("GB2312").length < 6) {
					Toast.makeText(activity, activity.getString("user_pwd_error1"),
							Toast.LENGTH_SHORT).show();
					flag = false;
					return flag;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// newPassword is checked for forbidden characters, then for length, then for equality
			// with the confirmation; each failing step stops the later ones.
			if (!TextUtils.isEmpty(newPassword)) {
				for (char c : "%,<>".toCharArray()) {
					if (newPassword.contains(c + "")) {
						Toast.makeText(activity, activity.getString("user_pwd_error2"),
								Toast.LENGTH_SHORT).show();
						flag = false;
						return flag;
					}
				}
				// This length uses the platform default charset rather than GB2312. On Android
				// that is UTF-8, where a Chinese character counts 3 bytes instead of 2.
				if (newPassword.getBytes().length < 6 || newPassword.getBytes().length > 16) {
					Toast.makeText(activity, activity.getString("user_pwd_error1"),
							Toast.LENGTH_SHORT).show();
					flag = false;
				} else if (!newPassword.equals(confirmPassword)) {
					Toast.makeText(activity, activity.getString("user_pwd_no_same"),
							Toast.LENGTH_SHORT).show();
					flag = false;
				}
			} else {
				Toast.makeText(activity, activity.getString("user_pwd_is_null"), Toast.LENGTH_SHORT)
						.show();
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 验证用户名有效性
	 * 
	 * @param userName
	 * @return
	 */
	public boolean validateUserName(String userName) {
		boolean flag = false;

		if (!TextUtils.isEmpty(userName)) {
			// This set also rejects * and a curly closing quote, which the password checks allow.
			for (char c : "*%,”<>".toCharArray()) {
				if (userName.contains(c + "")) {
					Toast.makeText(activity, activity.getString("user_name_error1"),
							Toast.LENGTH_SHORT).show();
					flag = false;
					return flag;
				}
			}

			// 6 to 15 default-charset bytes are allowed: "user12" (6 bytes) passes, "user1" (5
			// bytes) fails.
			if (userName.getBytes().length < 6 || userName.getBytes().length > 15) {
				Toast.makeText(activity, activity.getString("user_name_error"), Toast.LENGTH_SHORT)
						.show();
				flag = false;
			} else {
				flag = true;
			}
		} else {
			flag = false;
			// An empty name reuses the shared empty user/password message.
			Toast.makeText(activity, activity.getString("user_pwd_null"), Toast.LENGTH_SHORT)
					.show();
		}
		return flag;
	}

	/**
	 * 验证验证码
	 * 
	 * @param authCode
	 * @return
	 */
	public boolean validateAuthCode(String authCode) {
		boolean flag = false;

		// Only the length is checked, in chars, so any six characters pass, digits or not.
		if (TextUtils.isEmpty(authCode) || authCode.length() != 6) {
			Toast.makeText(activity, activity.getString("user_auth_code_txt"), Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 验证输入的密码是否有效且两次输入相同
	 * 
	 * @param password
	 * @param confirmPassword
	 * @return
	 */
	public boolean validatePasswordMatch(String password, String confirmPassword) {
		boolean flag = false;
		if (!TextUtils.isEmpty(password)) {
			for (char c : "%,<>".toCharArray()) {
				if (password.contains(c + "")) {
					Toast.makeText(activity, activity.getString("user_pwd_error2"),
							Toast.LENGTH_SHORT).show();
					flag = false;
					return flag;
				}
			}

			// Equality is tested before length, so a short mismatched pair reports the mismatch.
			if (!password.equals(confirmPassword)) {
				Toast.makeText(activity, activity.getString("user_pwd_no_same"), Toast.LENGTH_SHORT)
						.show();
				flag = false;
			} else if (password.getBytes().length < 6 || password.getBytes().length > 16) {
				Toast.makeText(activity, activity.getString("user_pwd_error1"), Toast.LENGTH_SHORT)
						.show();
			} else {
				flag = true;
			}
		} else {
			Toast.makeText(activity, activity.getString("user_pwd_is_null"), Toast.LENGTH_SHORT)
					.show();
		}

		return flag;
	}

	/***
	 * 验证电话号码
	 * 
	 * @param tel
	 * @return
	 */
	public boolean validateTelNumber(String tel) {
		boolean flag = true;

		if (TextUtils.isEmpty(tel)) {
			Toast.makeText(activity, activity.getString("user_tel_txt"), Toast.LENGTH_SHORT).show();
			flag = false;
		} else {
			// Only the first digit and the length are checked: "13800000000" passes, while
			// "+8613800000000" or any 10-digit number fails.
			if (tel.startsWith("1") && tel.length() == 11) {
				flag = true;
			} else {
				flag = false;
				Toast.makeText(activity, activity.getString("user_tel_error"), Toast.LENGTH_SHORT)
						.show();
			}
		}
		return flag;
	}

	/**
	 * Called by the send tasks on success with type 1 (phone), 10 (email) or 20 (generic), and 60
	 * seconds.
	 */
	void notifyCountDown(int type, int second) {
		Iterator it = countDownListeners.iterator();
		while (it.hasNext()) {
			CountDownListener l = (CountDownListener) it.next();
			l.startCountDown(type, second);
		}
	}

	/**
	 * contains() compares with equals, so registering the same listener twice has no effect.
	 */
	public void addCountDownListener(CountDownListener listener) {
		synchronized (countDownListeners) {
			if (!countDownListeners.contains(listener)) {
				countDownListeners.add(listener);
			}
		}
	}

	/**
	 * Removing a listener that was never added does nothing.
	 */
	public void removeCountDownListener(CountDownListener listener) {
		synchronized (countDownListeners) {
			if (countDownListeners.contains(listener)) {
				countDownListeners.remove(listener);
			}
		}
	}

	/**
	 * 转换图形为圆形
	 * 
	 * @param bitmap
	 *            传入Bitmap对象
	 * @return
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// Crops the centre square of the bitmap and masks it to a circle. For a 100x60 input,
		// roundPx is 30, clip is 20, the source rectangle is (20,0,80,60) and the output is 60x60.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		Logger.d("FormDataManager", "toRoundBitmap :" + width + "," + height);
		// Portrait or square images keep the top square: a 60x100 image reads (0,0,60,60).
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// (width - height) / 2 is integer division, so a 101x60 image gives clip 20 and a
			// 61-pixel-wide source drawn into 60 pixels.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		// Starts from fully transparent pixels so everything outside the circle stays clear.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// A rounded rectangle whose radius is half its side is a circle; its grey colour only
		// serves as the mask.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the circle was drawn, which gives the round crop.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
