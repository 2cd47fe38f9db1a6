/*
 * Drives the account screens through Robolectric against the server from AppTest: register,
 * password reset, the official login, the two web sign-ins, logout and gameOver. Each test clicks
 * views found by resource name, waits for toasts, Unity messages or server log lines, then checks
 * what the session and the game were told.
 */
package com.priravan.usercenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.online.xiaohuoban.anzhi.MainActivity;
import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.inter.OfficialLoginCallback;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	/**
	 * Finds a view by resource name from the window's root through BaseActivity, so the activity
	 * must be a BaseActivity.
	 */
	static View view(Activity activity, String name) {
		return ((BaseActivity) activity).findViewByName(activity.getWindow().getDecorView(), name);
	}

	static void type(Activity activity, String name, String text) {
		((EditText) view(activity, name)).setText(text);
	}

	/**
	 * Calling equals on the expected text keeps a missing toast from throwing; waitFor polls until
	 * the text matches.
	 */
	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void registerLogsTheNewAccountIn() throws Exception {
		LoginActivity login = openLogin(launchMain());
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, "et_account", "abcde");
		view(register, "btn_register").performClick();
		// abcde, five characters, is refused with the length toast.
		assertEquals("用户名须为6到15位，一个汉字算3位", ShadowToast.getTextOfLatestToast());
		// The nanoTime remainder adds up to five digits, for example newbie4821, so the name has 7
		// to 11 characters and is new on each run.
		String name = "newbie" + System.nanoTime() % 100000;
		type(register, "et_account", name);
		type(register, "et_pwd", "secret12");
		type(register, "et_confirm_pwd", "secret21");
		view(register, "btn_register").performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(register.getProtocol());
		type(register, "et_confirm_pwd", "secret12");
		view(register, "btn_register").performClick();
		waitForUnity(1);
		// The Unity message ends with the name and a closing parenthesis, for example
		// |newbie4821).
		assertTrue(UnityPlayer.sentMessages.get(0).endsWith("|" + name + ")"));
		waitFor(() -> register.isFinishing() && login.isFinishing());
		assertEquals(name, SessionManager.getInstance().getUserInfo().getLoginName());
	}

	@Test
	public void resetPasswordWithTheCodeFromTheServerLog() throws Exception {
		String[] account = newAccount();
		server.bindTel(account[0], "13812345678");
		MainActivity main = launchMain();
		LoginActivity login = openLogin(main);
		view(login, "reg_textview").performClick();
		FindPwdActivity find = next(login, FindPwdActivity.class);
		type(find, "et_account", account[0]);
		view(find, "btn_check").performClick();
		// The screen shows only the first three and last three digits of the bound number.
		waitFor(() -> ((TextView) view(find, "tv_bind")).getText().toString().contains("138*****678"));
		// Taking the log size first makes the very next line the one for this send.
		int logged = server.log.size();
		view(find, "btn_send_code").performClick();
		waitFor(() -> ((Button) view(find, "btn_send_code")).getText().toString().equals("60秒后重发"));
		String line = server.log.get(logged);
		assertTrue(line, line.startsWith("auth code ") && line.endsWith(" sent to 13812345678"));
		// In "auth code X sent to 13812345678", splitting on spaces puts the code at index 2.
		type(find, "et_code", line.split(" ")[2]);
		type(find, "et_new_pwd", "fresh123");
		type(find, "et_confirm_pwd", "fresh123");
		view(find, "btn_submit").performClick();
		waitFor(() -> find.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
		Intent data = shadowOf(find).getResultIntent();
		// The finished screen's result is handed to login by hand, and login fills the account
		// field from it.
		shadowOf(login).receiveResult(new Intent(login, FindPwdActivity.class), Activity.RESULT_OK, data);
		assertEquals(account[0], login.accountEdit.getText().toString());
		LoginTest.submit(login, account[0], "fresh123");
		waitForUnity(1);
		// Sessions are expired so that reopening login asks the server again, where the old
		// password must now be refused.
		server.expireSessions();
		login = openLogin(main);
		LoginTest.submit(login, account[0], account[1]);
		waitForToast("用户名或密码错误");
	}

	@Test
	public void leavingPasswordResetClearsThePassword() throws Exception {
		LoginActivity login = openLogin(launchMain());
		login.passwordEdit.setText("typed123");
		view(login, "reg_textview").performClick();
		FindPwdActivity find = next(login, FindPwdActivity.class);
		// Back is sent straight to onKeyDown; leaving must clear the password typed on the login
		// screen and finish the screen.
		find.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("", login.passwordEdit.getText().toString());
		assertTrue(find.isFinishing());
	}

	@Test
	public void officialLoginHandsTheGameSignedParams() throws Exception {
		// Arrays let the anonymous callback read and write values the test changes later; token[0]
		// is what the game's login returns.
		final String[] token = { "game-token-1" };
		final String[] result = new String[1];
		MainActivity main = launchMain();
		// Official login is switched on in the CPInfo before openLogin, so the login screen shows
		// the official entry.
		AnzhiUserCenter.getInstance().getCPInfo().setOpenOfficialLogin(true);
		AnzhiUserCenter.getInstance().setOfficialCallback(new OfficialLoginCallback() {
			public void onOfficialLoginResult(String r) {
				result[0] = r;
			}

			public String login(String name, String password) {
				return token[0];
			}
		});
		LoginActivity login = openLogin(main);
		assertEquals(View.VISIBLE, view(login, "official").getVisibility());
		UcenterOfficialLoginActivity official = openOfficial(login);
		view(official, "btn_login").performClick();
		waitFor(() -> result[0] != null);
		JSONObject json = new JSONObject(result[0]);
		assertEquals(200, json.getInt("code"));
		assertEquals("game-token-1", json.getString("sessiontoken"));
		assertEquals("game-token-1", SessionManager.getInstance().getSessionToken());
		assertTrue(official.isFinishing());
		official = openOfficial(login);
		// An empty token makes encodeParams give code 201, and the screen shows its failure text
		// as a toast.
		token[0] = "";
		view(official, "btn_login").performClick();
		waitForToast("登录失败，未取得登录凭证");
	}

	private static UcenterOfficialLoginActivity openOfficial(LoginActivity login) throws Exception {
		view(login, "official").performClick();
		UcenterOfficialLoginActivity official = next(login, UcenterOfficialLoginActivity.class);
		type(official, "et_account", "gamer01");
		type(official, "et_pwd", "secret12");
		return official;
	}

	@Test
	public void qqAndWeiboSignInEndInKeyLogin() throws Exception {
		MainActivity main = launchMain();
		LoginActivity login = openLogin(main);
		view(login, "btn_qq").performClick();
		// Once the screen opens, its WebView's bridge named Android is called directly with a
		// result URL, as the provider's page would call it.
		OpenLoginforQQActivity qq = next(login, OpenLoginforQQActivity.class);
		((OpenLoginJsCallJava) shadowOf(qq.getWebView()).getJavascriptInterface("Android"))
				.loginResult("http://127.0.0.1/back?provider=qq&openid=q77");
		waitForUnity(1);
		// The Unity message ends with the account name built from provider and openid, here
		// qq_q77.
		assertTrue(UnityPlayer.sentMessages.get(0).endsWith("|qq_q77)"));
		waitFor(() -> qq.isFinishing() && login.isFinishing());
		// Expiring the sessions makes the second sign-in start with no live session.
		server.expireSessions();
		LoginActivity again = openLogin(main);
		view(again, "btn_weibo").performClick();
		OpenLoginforWeiboActivity weibo = next(again, OpenLoginforWeiboActivity.class);
		((OpenLoginJsCallJava) shadowOf(weibo.getWebView()).getJavascriptInterface("Android"))
				.loginResult("http://127.0.0.1/back?provider=weibo&openid=w88");
		waitForUnity(2);
		assertTrue(UnityPlayer.sentMessages.get(1).endsWith("|weibo_w88)"));
	}

	@Test
	public void logoutTellsTheGameAndStopsTheRefreshUntilARegisterLogsIn() throws Exception {
		String[] account = newAccount();
		MainActivity main = launchMain();
		LoginTest.loginAs(openLogin(main), account);
		// Drains every activity main started during login, so the next() call after logout sees
		// only the screens logout opens.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		main.anzhiLogout();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The toast text ends with a space and must match exactly.
		waitForToast("已退出账户 ");
		assertEquals("", SessionManager.getInstance().getSessionToken());
		assertFalse(AnzhiUserCenter.islogin);
		assertTrue(server.log.contains("logout -> 200"));
		// After logout, main opens LogoActivity, which opens the login screen.
		LoginActivity login = next(next(main, LogoActivity.class), LoginActivity.class);
		int asked = server.log.size();
		// Four seconds of main-looper time plus half a real second give any periodic refresh room
		// to run; no sysmsglist request may appear after asked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Thread.sleep(500);
		assertFalse(server.log.subList(asked, server.log.size()).contains("sysmsglist -> 200"));
		view(login, "btn_register").performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, "et_account", "rookie" + System.nanoTime() % 100000);
		type(register, "et_pwd", "secret12");
		type(register, "et_confirm_pwd", "secret12");
		view(register, "btn_register").performClick();
		// The login that follows a register must start the refresh again, shown by a new
		// sysmsglist request.
		waitFor(() -> server.log.subList(asked, server.log.size()).contains("sysmsglist -> 200"));
		assertEquals("GameGiftActivity", ServiceTest.screen(ServiceTest.pick(main, "gift")));
	}

	@Test
	public void gameOverClearsTheLogin() throws Exception {
		String[] account = newAccount();
		MainActivity main = launchMain();
		LoginTest.loginAs(openLogin(main), account);
		// gameOver clears the login at once, with no dialog or wait before the checks; the token
		// becomes empty rather than null.
		AnzhiUserCenter.getInstance().gameOver(main);
		assertEquals("", AnzhiUserCenter.getInstance().getSessionToken());
		assertNull(AnzhiUserCenter.getInstance().getUserInfo().getUid());
		assertFalse(AnzhiUserCenter.islogin);
	}
}
