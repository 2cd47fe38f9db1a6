/*
 * Covers the login path from MainActivity.anzhiLogin through LogoActivity to LoginActivity: form
 * checks, server answers, the saved session and history, silent login, and the back key. A
 * successful login shows up as a new entry in UnityPlayer.sentMessages, which loginAs waits for.
 * SessionManager stores it as a 32-character token plus a history entry. reopenWithHistory logs in
 * once, expires the server's sessions and reopens the login screen, so the history popup and token
 * login can be tested on a second visit.
 */
package com.priravan.usercenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.online.xiaohuoban.anzhi.MainActivity;
import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ucenter.stub.UserCenterServer;

public class LoginTest extends AppTest {

	/**
	 * Fills both fields and presses the login button, found by its resource name. Local validation
	 * failures appear as a toast without any request.
	 */
	static void submit(LoginActivity login, String name, String password) {
		login.accountEdit.setText(name);
		login.passwordEdit.setText(password);
		login.findViewByName(login.getWindow().getDecorView(), "btn_login").performClick();
	}

	static void loginAs(LoginActivity login, String[] account) throws Exception {
		// Captured before submitting, so the wait is for exactly one more message than earlier
		// steps had sent.
		int sent = UnityPlayer.sentMessages.size();
		submit(login, account[0], account[1]);
		waitForUnity(sent + 1);
	}

	/** Logs the account in once, then opens the login screen again with it in the history. */
	static LoginActivity reopenWithHistory(String[] account) throws Exception {
		MainActivity main = launchMain();
		loginAs(openLogin(main), account);
		// Expiring sessions on the server forces the second anzhiLogin to show the login screen
		// instead of logging in silently.
		server.expireSessions();
		final LoginActivity login = openLogin(main);
		// The history adapter is filled asynchronously after the screen opens.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.historyAdapter != null;
			}
		});
		return login;
	}

	@Test
	public void startFetchesLayoutConfigAndServerId() throws Exception {
		MainActivity main = launchMain();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AnzhiUserCenter.getInstance().isGetlayoutCfg();
			}
		});
		// Six comma-separated tab intervals, taken from the layout config fetched at start.
		assertEquals("0,0,3000,0,3000,0", UserCenterConfig.getInstance().getTabIntervals());
		openLogin(main);
		// By the time the login screen is up, both the user center and SessionManager hold the
		// server id.
		assertEquals("s1", AnzhiUserCenter.getInstance().getServerId());
		assertEquals("s1", SessionManager.getInstance().getServerId());
	}

	@Test
	public void loginReachesTheGameAndIsSaved() throws Exception {
		String[] account = newAccount();
		LoginActivity login = openLogin(launchMain());
		loginAs(login, account);
		// The game receives Music.userLoginSuc(uid|name).
		assertEquals("Music.userLoginSuc(" + account[2] + "|" + account[0] + ")", UnityPlayer.sentMessages.get(0));
		assertTrue(login.isFinishing());
		String token = SessionManager.getInstance().getSessionToken();
		assertEquals(AnzhiUserCenter.getInstance().getSessionToken(), token);
		// The saved token matches the user center's copy and has 32 characters.
		assertEquals(32, token.length());
		List history = SessionManager.getInstance().loadHistory();
		assertEquals(account[0], ((UserInfo) history.get(0)).getLoginName());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEmptyFieldSendsNothing() throws Exception {
		String[] account = newAccount();
		LoginActivity login = openLogin(launchMain());
		// An empty password is rejected locally: a toast appears and no loading dialog is created,
		// so nothing is sent.
		submit(login, account[0], "");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(login.loadingDialog);
		submit(login, account[0], "wrong-pass");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(UnityPlayer.sentMessages.isEmpty());
		assertFalse(login.isFinishing());
	}

	@Test
	public void formRulesUnreachableServerAndNetworkDown() throws Exception {
		final LoginActivity login = openLogin(launchMain());
		// Both form rules fail before any request, which the null loading dialog below confirms.
		submit(login, "bad%name", "secret12");
		assertEquals("用户名含有非法字符", ShadowToast.getTextOfLatestToast());
		submit(login, "player", "12345");
		assertEquals("密码须为6到16位", ShadowToast.getTextOfLatestToast());
		assertNull(login.loadingDialog);
		UserCenterServer gone = new UserCenterServer("YOUR_APP_KEY", "YOUR_APP_SECRET");
		String shared = System.getProperty("ucenter.server");
		System.setProperty("ucenter.server", gone.start(0));
		// The server is stopped right after starting, so the app gets an address that does not
		// answer. The shared address is restored in finally.
		gone.stop();
		try {
			// With no active network, the failure toast is followed by a dialog whose positive
			// button opens the wireless settings.
			shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			submit(login, "player", "secret12");
			waitFor(() -> "登录失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
			AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("网络不可用，请检查网络设置", shadowOf(error).getTitle().toString());
			error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
			assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
		} finally {
			System.setProperty("ucenter.server", shared);
		}
	}

	@Test
	public void validSessionLogsInWithoutScreenAndExpiredOneAsks() throws Exception {
		String[] account = newAccount();
		MainActivity main = launchMain();
		loginAs(openLogin(main), account);
		anzhiLogin(main);
		final LogoActivity logo = next(main, LogoActivity.class);
		// A valid session logs in from the logo screen alone: a second, identical message reaches
		// the game, and no further screen starts.
		waitForUnity(2);
		assertEquals(UnityPlayer.sentMessages.get(0), UnityPlayer.sentMessages.get(1));
		assertTrue(logo.isFinishing());
		assertNull(shadowOf(logo).getNextStartedActivity());
		server.expireSessions();
		// After the sessions expire, the login screen opens again and no third message reaches the
		// game.
		openLogin(main);
		assertEquals(2, UnityPlayer.sentMessages.size());
	}

	@Test
	public void historyFillsFieldsAndDeletes() throws Exception {
		String[] account = newAccount();
		final LoginActivity login = reopenWithHistory(account);
		login.selectUserButton.performClick();
		assertTrue(login.userPopup.isShowing());
		// The field is cleared first, so it is the history row that refills it.
		login.accountEdit.setText("");
		ListView list = (ListView) login.userPopup.getContentView();
		View row = login.historyAdapter.getView(0, null, list);
		list.performItemClick(row, 0, 0);
		assertEquals(account[0], login.accountEdit.getText().toString());
		String piece = login.passwordEdit.getText().toString();
		String userToken = ((UserInfo) login.historyList.get(0)).getUserToken();
		// The password field holds an 8-character piece of the saved user token rather than the
		// typed password.
		assertTrue(piece.length() == 8 && userToken.contains(piece));
		login.findViewByName(row, "iv_delete").performClick();
		assertEquals(0, login.historyAdapter.getCount());
		// Once the last entry is deleted, the dropdown button hides, while the stored history
		// empties later.
		assertEquals(View.GONE, login.selectUserButton.getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return SessionManager.getInstance().loadHistory().isEmpty();
			}
		});
	}

	@Test
	public void savedAccountLogsInWithItsToken() throws Exception {
		final LoginActivity login = reopenWithHistory(newAccount());
		// The reopened screen is already filled with the 8-character token piece, so pressing
		// login alone logs in with the token.
		assertEquals(8, login.passwordEdit.getText().length());
		login.findViewByName(login.getWindow().getDecorView(), "btn_login").performClick();
		waitForUnity(2);
		assertEquals(UnityPlayer.sentMessages.get(0), UnityPlayer.sentMessages.get(1));
	}

	@Test
	public void backOnLoginAsksTheGameToLogInAgain() throws Exception {
		LoginActivity login = openLogin(launchMain());
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消登录将无法继续游戏，是否重新登录？", shadowOf(dialog).getMessage().toString());
		// Back finishes the login screen and shows a dialog asking whether to log in again.
		assertTrue(login.isFinishing());
	}
}
