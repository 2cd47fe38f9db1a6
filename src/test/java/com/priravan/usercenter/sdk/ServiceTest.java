/*
 * Exercises the SDK services reached after login: the floating menu, the notice popup, new-message
 * polling, the feedback and forum web pages, the game centre and role submission. Each test logs a
 * fresh account in and drains the intents the login started. It then drives a screen and checks
 * the intent it starts, what the web pages logged, or what the test server stored. Server-side
 * changes such as added messages or expired sessions are made through the server object, and the
 * app's reaction is awaited with waitFor.
 */
package com.priravan.usercenter.sdk;

import static com.priravan.usercenter.sdk.AccountTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.online.xiaohuoban.anzhi.MainActivity;
import com.priravan.usercenter.sdk.data.MessageDbHelper;
import com.priravan.usercenter.sdk.data.NoticeStore;
import com.priravan.usercenter.sdk.item.MsgInfo;
import com.priravan.usercenter.sdk.item.RemindMrg;
import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.util.BbsUrlProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ServiceTest extends AppTest {

	static MainActivity loggedIn(String[] account) throws Exception {
		MainActivity main = launchMain();
		LoginTest.loginAs(openLogin(main), account);
		// Drains the intents the login queued, one per getNextStartedActivity call, so that pick
		// and next see only what later steps start.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		return main;
	}

	/** Opens the float menu and picks an item; returns the screen it starts, or null. */
	static Intent pick(MainActivity main, String key) {
		FloatIconManager menu = FloatIconManager.getInstance();
		menu.icon.performClick();
		// Menu items are found by tag. The tags match the tab keys the server's layoutconfig
		// returns: personal, userver, gift, forum, message, game.
		View item = menu.dialog.getWindow().getDecorView().findViewWithTag(key);
		item.performClick();
		// Returns null when the item started nothing, as the message entry does once the user is
		// logged out.
		return shadowOf(main).getNextStartedActivity();
	}

	static String screen(Intent intent) {
		// Strips the SDK package so that assertions can name the class alone.
		return intent.getComponent().getClassName().replace("com.priravan.usercenter.sdk.", "");
	}

	@Test
	public void floatMenuOpensEachTabAndLogoutDisablesMessageAndGift() throws Exception {
		MainActivity main = loggedIn(newAccount());
		Intent personal = pick(main, "personal");
		assertEquals("LoadingActivity", screen(personal));
		// The personal entry goes through LoadingActivity and passes it the value 2 as
		// EXTRA_SELECT.
		assertEquals(2, personal.getIntExtra("EXTRA_SELECT", 0));
		assertEquals("FeedbackWebViewActivity", screen(pick(main, "userver")));
		assertEquals("GameGiftActivity", screen(pick(main, "gift")));
		assertEquals("AnzhiGameBbsActivity", screen(pick(main, "forum")));
		assertEquals("AnzhiMessageActivity", screen(pick(main, "message")));
		assertEquals("GameCenterActivity", screen(pick(main, "game")));
		// Clearing the current user is enough for the menu to act as logged out: message starts
		// nothing and gift is disabled.
		AnzhiUserCenter.getInstance().cleanCurrentUserInfo();
		assertNull(pick(main, "message"));
		View gift = FloatIconManager.getInstance().dialog.getWindow().getDecorView().findViewWithTag("gift");
		assertFalse(gift.isEnabled());
	}

	@Test
	public void unreadNoticeShowsOnceAndDetailMarksItRead() throws Exception {
		String[] account = newAccount();
		MainActivity main = loggedIn(account);
		final NoticeAndLoginHintShow show = NoticeAndLoginHintShow.getInstance();
		// The popup appears by itself after login, built from the notice list the server sends.
		waitFor(() -> show.noticeDialog != null && show.noticeDialog.isShowing());
		assertEquals("新服开启，登录即送礼包", show.noticeText.getText().toString());
		show.noticeDialog.findViewById(show.getResourceId("id", "bt_look_detail")).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		// The server sends a relative content_url, notice/1.html, and the SDK puts the base URL in
		// front of it.
		assertEquals(BbsUrlProvider.getBaseUrl() + "notice/1.html", detail.getStringExtra("content_url"));
		NoticeDetailActivity page = org.robolectric.Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
		assertEquals(BbsUrlProvider.getBaseUrl() + "notice/1.html", shadowOf(page.getWebView()).getLastLoadedUrl());
		// Opening the detail records notice id "1" under account[2], the user's id; the repeat
		// check below depends on that record.
		waitFor(() -> NoticeStore.getInstance(main).queryNoticeIds(account[2]).contains("1"));
		// Dropping the sessions forces a full new login. The log mark taken next lets the wait
		// ignore the notice request made by the first login.
		server.expireSessions();
		int asked = server.log.size();
		LoginTest.loginAs(openLogin(main), account);
		waitFor(() -> server.log.subList(asked, server.log.size()).contains("findPhoneNoticsByGid -> 200"));
		// The popup is decided after the notice reply arrives. So the test waits, then runs the
		// main looper's pending work, before checking that the popup stayed hidden.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(show.noticeDialog.isShowing());
	}

	@Test
	public void newMessageReachesTheStoreAndTheGame() throws Exception {
		String[] account = newAccount();
		MainActivity main = loggedIn(account);
		final List<String> reminded = new ArrayList<String>();
		// Collects the keys the SDK reminds the game of.
		AnzhiUserCenter.getInstance().setOnreferdate((RemindMrg remind, int type) -> reminded.add(remind.getKey()));
		// The server filters messages by uid, so account[2] serves as the account's uid here.
		server.addMessage(account[2], "维护公告：今晚十点停服");
		// The SDK marks a new message in shared preferences under the uid followed by "message".
		waitFor(() -> main.getSharedPreferences(AnzhiUserCenter.NEW_MEAAAGE, 0).getBoolean(account[2] + "message", false));
		assertTrue(reminded.contains("message"));
		List messages = MessageDbHelper.getInstance(main).getMessages(account[2]);
		assertEquals("维护公告：今晚十点停服", ((MsgInfo) messages.get(0)).getContent());
		FloatIconManager.getInstance().icon.performClick();
		View item = FloatIconManager.getInstance().dialog.getWindow().getDecorView().findViewWithTag("message");
		assertEquals("消息 (新)", ((TextView) item).getText().toString());
		reminded.clear();
		// After the sessions end and the user logs in again, the reminder for the stored message
		// fires again.
		server.expireSessions();
		LoginTest.loginAs(openLogin(main), account);
		waitFor(() -> reminded.contains("message"));
	}

	@Test
	public void feedbackAndForumPostWhatThePagesNeed() throws Exception {
		MainActivity main = loggedIn(newAccount());
		final List<String> keys = new ArrayList<String>();
		// Collects what the back-key callback reports.
		AnzhiUserCenter.getInstance().setKeybackCall(keys::add);
		// Cleared so that only the lines this test causes are searched.
		ShadowLog.clear();
		AnzhiUserCenter.getInstance().feedback(main);
		next(main, FeedbackWebViewActivity.class);
		// The page is opened by POST with the app key in its URL, and the posted body carries the
		// current session token.
		assertTrue(logged("WebView postUrl = " + BbsUrlProvider.getBbsUrl() + "mweb?interfaceName=toFeedback&appKey=YOUR_APP_KEY"));
		assertTrue(logged("\"sessiontoken\":\"" + AnzhiUserCenter.getInstance().getSessionToken() + "\""));
		AnzhiGameBbsActivity forum = next(main, AnzhiGameBbsActivity.class, pick(main, "forum"));
		assertTrue(logged("WebView postUrl = " + BbsUrlProvider.getRequestUrl() + "mweb?interfaceName=toBbsUrl&appKey=YOUR_APP_KEY"));
		// Simulates the page starting at the request URL's mweb page, and lets the WebView report
		// that it can go back. The back key then still reports "anzhiBbs" and finishes the screen,
		// even though history exists.
		forum.mWebViewClient.onPageStarted(forum.getWebView(), BbsUrlProvider.getRequestUrl() + "mweb", null);
		shadowOf(forum.getWebView()).setCanGoBack(true);
		forum.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("anzhiBbs", keys.get(0));
		assertTrue(forum.isFinishing());
	}

	private static boolean logged(String text) {
		// Checks by substring against every line logged under BaseWebViewActivity since the last
		// clear.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseWebViewActivity")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static <T extends android.app.Activity> T next(MainActivity main, Class<T> type, Intent intent) {
		// Checks that the intent targets the class before building the activity from it; setup
		// runs the activity through create, start and resume.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void gameCentreListsPagesAndOpensDownloads() throws Exception {
		MainActivity main = loggedIn(newAccount());
		final GameCenterActivity games = next(main, GameCenterActivity.class, pick(main, "game"));
		// The first page holds 10 of the server's 12 games; the server pages by the start and
		// pagesize the request sends.
		waitFor(() -> games.adapter.getCount() == 10);
		assertEquals(View.VISIBLE, games.loadMoreView.getVisibility());
		games.loadMoreView.performClick();
		// The second load brings the last 2, the total of 12 is reached, and the load-more row
		// hides.
		waitFor(() -> games.adapter.getCount() == 12);
		assertEquals(View.GONE, games.loadMoreView.getVisibility());
		// A row is built from the adapter directly to test its name and download button.
		View row = games.adapter.getView(0, null, new ListView(games));
		assertEquals("游戏1", ((TextView) games.findViewByName(row, "tv_name")).getText().toString());
		games.findViewByName(row, "bt_download").performClick();
		Intent download = shadowOf(games).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// Download opens the game's downloadurl with ACTION_VIEW rather than fetching it inside
		// the app.
		assertEquals("http://games.example.com/game1.apk", download.getDataString());
	}

	@Test
	public void submitGameInfoSendsTheRole() throws Exception {
		String[] account = newAccount();
		MainActivity main = loggedIn(account);
		UserGameInfo info = new UserGameInfo();
		info.setServerName("s1");
		info.setRoleName("hero");
		info.setRoleLevel("10");
		AnzhiUserCenter.getInstance().submitGameInfo(main, info);
		// The server stores role data as server, role and level joined by "|".
		waitFor(() -> "s1|hero|10".equals(server.role(account[0])));
	}
}
