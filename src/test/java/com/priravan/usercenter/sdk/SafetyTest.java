/*
 * Drives the personal centre and its account-safety, password and area screens under Robolectric.
 * Each test logs a fresh account in against the user-center test server and then clicks through
 * real activities. Screens are reached by clicking named views and taking the next started
 * activity, so intents queued by earlier steps are drained first. Binding and unbinding codes are
 * read back from the server's log rather than received on a device. Results are checked both on
 * screen and in the account the server stores.
 */
package com.priravan.usercenter.sdk;

import static com.priravan.usercenter.sdk.AccountTest.type;
import static com.priravan.usercenter.sdk.AccountTest.view;
import static com.priravan.usercenter.sdk.AccountTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.online.xiaohuoban.anzhi.MainActivity;
import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.item.UserInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SafetyTest extends AppTest {

	/** Logs the account in and opens the personal centre through viewUserInfo. */
	static UserCenterMainActivity openCentre(MainActivity main, String[] account) throws Exception {
		LoginTest.loginAs(openLogin(main), account);
		// getNextStartedActivity removes one queued intent per call, so this empty loop drains
		// everything the login started. Without it, the lookups below would find the login's
		// screens instead of the ones viewUserInfo starts.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		AnzhiUserCenter.getInstance().viewUserInfo(main);
		// viewUserInfo goes through LoadingActivity, which in turn starts the centre, so two hops
		// are taken.
		return next(next(main, LoadingActivity.class), UserCenterMainActivity.class);
	}

	static String text(Activity activity, String name) {
		return ((TextView) view(activity, name)).getText().toString();
	}

	/** Sends the code to the target, types what the server logged, and submits. */
	static void confirmWithCode(final Activity screen, String target) throws Exception {
		// The log size is taken before the click so that the first line written by this request
		// can be picked out.
		final int logged = server.log.size();
		view(screen, "btn_send_code").performClick();
		// Waits for the server's log to grow and for the button's countdown text, which shows the
		// app treated the send as successful.
		waitFor(() -> server.log.size() > logged && text(screen, "btn_send_code").equals("60秒后重发"));
		// The server writes the code line inside the request, before its "api -> code" line. So
		// the first line after the mark is the code line, as long as no other request reached the
		// server in between.
		String line = server.log.get(logged);
		assertTrue(line, line.endsWith(" sent to " + target));
		// The line reads "auth code <code> sent to <target>", so word 2 is the code; for "auth
		// code 042117 sent to 13812345678" this types 042117.
		type(screen, "et_code", line.split(" ")[2]);
		view(screen, "btn_submit").performClick();
		// The screen closes itself on success, which is the sign that the server accepted the
		// code.
		waitFor(() -> screen.isFinishing());
	}

	@Test
	public void personalCentreShowsTheUserAndOpensEachEntry() throws Exception {
		String[] account = newAccount();
		UserCenterMainActivity centre = openCentre(launchMain(), account);
		assertEquals(account[0], text(centre, "tv_login_name"));
		view(centre, "rl_user_detail").performClick();
		next(centre, UserDetailActivity.class);
		view(centre, "rl_account_safe").performClick();
		next(centre, AccountSafeActivity.class);
		view(centre, "rl_modify_pwd").performClick();
		next(centre, ModifyPwdActivity.class);
		view(centre, "rl_currency").performClick();
		next(centre, AnzhiCurrencyActivity.class);
	}

	@Test
	public void bindPhoneThenAccountSafetyShowsItMasked() throws Exception {
		MainActivity main = launchMain();
		UserCenterMainActivity centre = openCentre(main, newAccount());
		view(centre, "rl_account_safe").performClick();
		ActivityController<AccountSafeActivity> safe = nextController(centre, AccountSafeActivity.class);
		view(safe.get(), "bindtel_button").performClick();
		BindTelActivity bind = next(safe.get(), BindTelActivity.class);
		// This number differs from the accepted one only in its first digit. The toast shows that
		// the format check rejects a leading 2 before any code is asked for.
		type(bind, "et_value", "23812345678");
		view(bind, "btn_send_code").performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(bind, "et_value", "13812345678");
		confirmWithCode(bind, "13812345678");
		// Pausing and resuming makes the still-open safety screen show the new binding. The mask
		// keeps the first three and last three digits, with five stars between.
		safe.pause().resume();
		assertEquals("138*****678", text(safe.get(), "tel_et"));
		assertEquals("解绑", text(safe.get(), "bindtel_button"));
		// The stored token is taken before logging in again, to show that a binding change does
		// not rotate it; the server replaces userToken only on a password change or reset.
		String token = ((UserInfo) SessionManager.getInstance().loadHistory().get(0)).getUserToken();
		anzhiLogin(main);
		next(main, LogoActivity.class);
		waitForUnity(2);
		// After a fresh login, the user info carries the number now bound on the server.
		assertEquals("13812345678", AnzhiUserCenter.getInstance().getUserInfo().tel);
		assertEquals(token, ((UserInfo) SessionManager.getInstance().loadHistory().get(0)).getUserToken());
	}

	@Test
	public void bindEmailThenUnbindPhoneAndEmail() throws Exception {
		String[] account = newAccount();
		// Seeds a phone on the server, so the account starts with a phone and no email.
		server.bindTel(account[0], "13912345678");
		UserCenterMainActivity centre = openCentre(launchMain(), account);
		view(centre, "rl_account_safe").performClick();
		ActivityController<AccountSafeActivity> safe = nextController(centre, AccountSafeActivity.class);
		view(safe.get(), "bind_email_button").performClick();
		BindEmailActivity bind = next(safe.get(), BindEmailActivity.class);
		type(bind, "et_value", "player@example.com");
		confirmWithCode(bind, "player@example.com");
		safe.pause().resume();
		// The email keeps the first three letters of the local part and the whole domain.
		assertEquals("pla****@example.com", text(safe.get(), "emailet_et"));
		view(safe.get(), "bindtel_button").performClick();
		UnbindTelActivity unbindTel = next(safe.get(), UnbindTelActivity.class);
		// The unbind screen opens pre-filled with the masked bound number, and its code must go to
		// that same number.
		assertEquals("139*****678", text(unbindTel, "et_value"));
		confirmWithCode(unbindTel, "13912345678");
		view(safe.get(), "bind_email_button").performClick();
		// The server clears a binding when the request's type is "1", after which both buttons go
		// back to offering to bind.
		confirmWithCode(next(safe.get(), UnbindEmailActivity.class), "player@example.com");
		safe.pause().resume();
		assertEquals("绑定", text(safe.get(), "bindtel_button"));
		assertEquals("绑定", text(safe.get(), "bind_email_button"));
		UserInfo saved = SessionManager.getInstance().getUserInfo();
		// The concatenation is empty only when both fields are empty strings; a null field would
		// add "null", so this checks that both were cleared to empty.
		assertEquals("", saved.tel + saved.email);
	}

	@Test
	public void phoneThatIsTheLoginNameCannotBeUnbound() throws Exception {
		// Builds an 11-digit number starting with 139; for a remainder of 2345678 this gives
		// 13912345678. Tying it to the clock keeps it apart from names used by earlier runs.
		String name = "139" + (10000000 + System.nanoTime() % 10000000);
		server.addAccount(name, "secret12");
		server.bindTel(name, name);
		UserCenterMainActivity centre = openCentre(launchMain(), new String[] { name, "secret12" });
		view(centre, "rl_account_safe").performClick();
		AccountSafeActivity safe = next(centre, AccountSafeActivity.class);
		// The button is disabled but is still clicked, because View.performClick calls the
		// listener regardless. That is how the explaining toast appears while no screen opens.
		assertFalse(view(safe, "bindtel_button").isEnabled());
		view(safe, "bindtel_button").performClick();
		assertEquals("这是您的登录账号，不能解绑", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(safe).getNextStartedActivity() == null);
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		String[] account = newAccount();
		MainActivity main = launchMain();
		UserCenterMainActivity centre = openCentre(main, account);
		view(centre, "rl_modify_pwd").performClick();
		ModifyPwdActivity modify = next(centre, ModifyPwdActivity.class);
		type(modify, "oldPwd_et", account[1]);
		type(modify, "newPwd_et", "change99");
		type(modify, "confirmPwd_et", "change98");
		view(modify, "submit").performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(modify, "confirmPwd_et", "change99");
		// Drains main's queue so that the LogoActivity found below is the one started by the
		// password change.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		view(modify, "submit").performClick();
		// A changed password logs the user out. The flow then returns through the logo screen to
		// the login screen, where the new password is accepted.
		waitForToast("已退出账户 ");
		LoginActivity login = next(next(main, LogoActivity.class), LoginActivity.class);
		LoginTest.submit(login, account[0], "change99");
		waitForUnity(2);
	}

	@Test
	public void pickedAreaIsShownAndStored() throws Exception {
		String[] account = newAccount();
		UserCenterMainActivity centre = openCentre(launchMain(), account);
		view(centre, "rl_user_detail").performClick();
		UserDetailActivity detail = next(centre, UserDetailActivity.class);
		// Indices are taken per dialog level: province 1, then city 0, then district 0.
		pick(detail, 1, 0, 0);
		// The screen joins the names directly, while the server stores province and city together,
		// then "|" and the district.
		assertEquals("广东省广州市天河区", text(detail, "tv_area"));
		waitFor(() -> "广东省广州市|天河区".equals(server.area(account[0])));
		waitForToast("修改成功");
		pick(detail, 0, 1);
		assertEquals("北京市西城区", text(detail, "tv_area"));
		waitFor(() -> "北京市|西城区".equals(server.area(account[0])));
		// Opens the app's area database file directly to add a city that has no districts beneath
		// it, so picking it ends after two levels.
		SQLiteDatabase areas = SQLiteDatabase.openDatabase("/data/data/com.online.xiaohuoban.anzhi/anChina_Province_city_zone", null, 0);
		try {
			areas.execSQL("INSERT OR REPLACE INTO area VALUES (?, ?, ?)", new Object[] { 203, "东莞市", 2 });
			pick(detail, 1, 2);
			assertEquals("广东省东莞市", text(detail, "tv_area"));
			waitFor(() -> "广东省|东莞市".equals(server.area(account[0])));
		} finally {
			// Runs even when an assertion fails, so the added row does not stay in the area table
			// for later tests.
			areas.execSQL("DELETE FROM area WHERE id = ?", new Object[] { 203 });
			areas.close();
		}
	}

	private static void pick(UserDetailActivity detail, int... choices) {
		view(detail, "tv_area").performClick();
		for (int choice : choices) {
			// Each item click opens the next level's dialog, so the latest dialog is always the
			// one to click.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(dialog).clickOnItem(choice);
		}
	}
}
