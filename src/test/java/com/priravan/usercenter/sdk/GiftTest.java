/*
 * Tests the gift screens: the server's gift list loaded in pages, claiming from a row or from the
 * detail page, the local record box, and the tip shown for a new gift. Helpers open
 * GameGiftActivity from the service menu reached through ServiceTest, find a row by gift id and
 * press its status button, and read the records that GiftRecordStore keeps per uid. Claims, page
 * loads and record writes finish asynchronously, so each check polls with waitFor until the
 * adapter or the stored records change. One test points the app at a second server that has no
 * gifts.
 */
package com.priravan.usercenter.sdk;

import static com.priravan.usercenter.sdk.SafetyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.online.xiaohuoban.anzhi.MainActivity;
import com.priravan.usercenter.sdk.data.GiftRecordStore;
import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ucenter.stub.UserCenterServer;

public class GiftTest extends AppTest {

	static GameGiftActivity openGifts(MainActivity main) throws Exception {
		final GameGiftActivity gifts = ServiceTest.next(main, GameGiftActivity.class, ServiceTest.pick(main, "gift"));
		// Waits until the first page has rows or the empty view is showing, so callers get a
		// settled screen whichever the server returned.
		waitFor(() -> gifts.adapter.getCount() > 0 || gifts.findViewByName(gifts.getWindow().getDecorView(),
				"no_obtain_gift").getVisibility() == View.VISIBLE);
		return gifts;
	}

	/**
	 * Searches only the rows loaded so far. A gift on a later page, such as g18 before the second
	 * page loads, throws an AssertionError naming the id.
	 */
	static int row(GameGiftActivity gifts, String giftId) {
		for (int i = 0; i < gifts.adapter.getCount(); i++) {
			if (gifts.adapter.getItem(i).getGiftId().equals(giftId)) {
				return i;
			}
		}
		throw new AssertionError(giftId);
	}

	static void claim(GameGiftActivity gifts, String giftId) {
		// getView with a null convertView inflates a fresh row bound to this gift, so the click
		// reaches the adapter's own handler for it.
		View row = gifts.adapter.getView(row(gifts, giftId), null, gifts.giftList);
		gifts.findViewByName(row, "bt_gift_status").performClick();
	}

	static List records(Context context, String uid) {
		return GiftRecordStore.getInstance(context).loadRecords(uid);
	}

	@Test
	public void listMarksClaimedGiftsAndLoadsTheNextPage() throws Exception {
		String[] account = newAccount();
		MainActivity main = ServiceTest.loggedIn(account);
		GameGiftBag claimed = new GameGiftBag();
		claimed.setGiftId("g1");
		claimed.setActivityName("礼包1");
		// A record saved before the list opens must make g1 show the claimed text, while g2, which
		// has no record, shows the claim text.
		GiftRecordStore.getInstance(main).saveRecord(account[2], claimed);
		final GameGiftActivity gifts = openGifts(main);
		assertEquals(15, gifts.adapter.getCount());
		assertEquals("已领取", gifts.adapter.getItem(row(gifts, "g1")).getGiftState());
		assertEquals("立即领取", gifts.adapter.getItem(row(gifts, "g2")).getGiftState());
		// Selecting the last row of the 15 and idling lays the list out at its end. The
		// scroll-idle call below then loads the next page.
		gifts.giftList.setSelection(14);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		gifts.onScrollStateChanged(gifts.giftList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// totalCount comes from the server, and requiring it to exceed 15 proves a second page was
		// appended.
		waitFor(() -> gifts.adapter.getCount() == gifts.totalCount && gifts.totalCount > 15);
		// Once every gift is loaded, a footer tap must not add rows.
		MessageTest.tapFooter(gifts.giftList);
		assertEquals(gifts.totalCount, gifts.adapter.getCount());
	}

	@Test
	public void noGiftsShowsTheEmptyText() throws Exception {
		// A second server whose gifts can be cleared without touching the shared one. Its address
		// replaces ucenter.server only inside the try block.
		UserCenterServer empty = new UserCenterServer("YOUR_APP_KEY", "YOUR_APP_SECRET");
		String shared = System.getProperty("ucenter.server");
		System.setProperty("ucenter.server", empty.start(0));
		try {
			empty.clearGifts();
			empty.addAccount("nogifts1", "secret12");
			GameGiftActivity gifts = openGifts(ServiceTest.loggedIn(new String[] { "nogifts1", "secret12" }));
			assertEquals("暂无礼包", text(gifts, "tv_no_obtain_gift"));
		} finally {
			System.setProperty("ucenter.server", shared);
			empty.stop();
		}
	}

	@Test
	public void claimFromTheListStoresTheRecordFailsOrRetries() throws Exception {
		String[] account = newAccount();
		final MainActivity main = ServiceTest.loggedIn(account);
		final GameGiftActivity gifts = openGifts(main);
		claim(gifts, "g2");
		waitFor(() -> "已领取".equals(gifts.adapter.getItem(row(gifts, "g2")).getGiftState()));
		// A successful claim changes the row's text and also shows a popup window.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		waitFor(() -> records(main, account[2]).size() == 1);
		claim(gifts, "g5");
		// With two claims pressed back to back, only g5 ends up claimed and stored, and g6 keeps
		// its claim text.
		claim(gifts, "g6");
		waitFor(() -> records(main, account[2]).size() == 2);
		assertEquals("已领取", gifts.adapter.getItem(row(gifts, "g5")).getGiftState());
		assertEquals("立即领取", gifts.adapter.getItem(row(gifts, "g6")).getGiftState());
		// g17 and g18 are on the second page, so it is loaded before they are claimed.
		gifts.loadMoreGifts();
		waitFor(() -> gifts.adapter.getCount() == gifts.totalCount);
		claim(gifts, "g18");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("限量礼包领取失败", shadowOf(failed).getMessage().toString());
		// Dismissing the failure dialog with its negative button puts g18 in the sold-out state.
		failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> "礼包已领完".equals(gifts.adapter.getItem(row(gifts, "g18")).getGiftState()));
		// A claim on another gift still succeeds after that failure.
		claim(gifts, "g17");
		waitFor(() -> "已领取".equals(gifts.adapter.getItem(row(gifts, "g17")).getGiftState()));
	}

	@Test
	public void detailShowsTheGiftAndClaimsIt() throws Exception {
		String[] account = newAccount();
		final MainActivity main = ServiceTest.loggedIn(account);
		GameGiftActivity gifts = openGifts(main);
		int position = row(gifts, "g3");
		gifts.giftList.performItemClick(gifts.adapter.getView(position, null, gifts.giftList), position, position);
		final GiftBagDetailActivity detail = next(gifts, GiftBagDetailActivity.class);
		assertEquals("礼包3", text(detail, "tv_name"));
		assertTrue(text(detail, "tv_num").startsWith("今日剩余："));
		assertEquals("截止时间：2027-01-31", text(detail, "tv_time"));
		// The detail page loads the gift's description from a URL built from its id.
		assertEquals("http://127.0.0.1/gift/g3.html", shadowOf(detail.getWebView()).getLastLoadedUrl());
		AccountTest.view(detail, "bt_gift_status").performClick();
		waitFor(() -> "已领取".equals(text(detail, "tv_gift_status")));
		waitFor(() -> records(main, account[2]).size() == 1);
		// The stored record carries the claimed gift's id as gid.
		assertEquals("g3", ((ObtainGiftbagInfo) records(main, account[2]).get(0)).getGid());
	}

	@Test
	public void recordsCopyAndDelete() throws Exception {
		String[] account = newAccount();
		final MainActivity main = ServiceTest.loggedIn(account);
		final GameGiftActivity gifts = openGifts(main);
		AccountTest.view(gifts, "gift_bag_icon").performClick();
		GiftbagRecordActivity none = next(gifts, GiftbagRecordActivity.class);
		// Opened before any claim, the record box shows its empty layout.
		waitFor(() -> none.emptyLayout.getVisibility() == View.VISIBLE);
		claim(gifts, "g4");
		waitFor(() -> records(main, account[2]).size() == 1);
		AccountTest.view(gifts, "gift_bag_icon").performClick();
		final GiftbagRecordActivity box = next(gifts, GiftbagRecordActivity.class);
		waitFor(() -> box.adapter.getCount() == 1);
		View row = box.adapter.getView(0, null, box.listView);
		assertEquals("礼包4", rowText(row, box, "tv_name"));
		box.findViewByName(row, "bt_copy").performClick();
		ClipboardManager clipboard = (ClipboardManager) box.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is the key the server issued for this gift and account, in the form
		// KEY-g4-uid.
		assertEquals("KEY-g4-" + account[2], clipboard.getText().toString());
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());
		final View longPressed = row;
		// A menu item with id 1, whose menu info points at row 0, drives the delete path of
		// onContextItemSelected for that record.
		box.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(longPressed, 0, 0);
			}
		});
		// The row leaves the adapter at once, but the stored record is removed later, so it is
		// polled.
		assertEquals(0, box.adapter.getCount());
		waitFor(() -> records(main, account[2]).isEmpty());
	}

	static String rowText(View row, BaseActivity activity, String name) {
		return ((android.widget.TextView) activity.findViewByName(row, name)).getText().toString();
	}

	@Test
	public void newGiftShowsTheTipAndBadgeUntilRecordsOpen() throws Exception {
		MainActivity main = ServiceTest.loggedIn(newAccount());
		final GameGiftActivity gifts = openGifts(main);
		assertEquals(View.GONE, gifts.newGiftTip.getVisibility());
		server.addGift("新春礼包");
		// A gift added on the server while the list is open makes the tip appear without any
		// further call from the test.
		waitFor(() -> gifts.newGiftTip.getVisibility() == View.VISIBLE);
		gifts.giftList.performItemClick(gifts.adapter.getView(0, null, gifts.giftList), 0, 0);
		final GiftBagDetailActivity detail = next(gifts, GiftBagDetailActivity.class);
		assertEquals(View.VISIBLE, detail.newGiftBadge.getVisibility());
		AccountTest.view(detail, "gift_bag_icon").performClick();
		next(detail, GiftbagRecordActivity.class);
		// Opening the record box from the detail page clears both the detail badge and the list's
		// tip.
		waitFor(() -> detail.newGiftBadge.getVisibility() == View.GONE && gifts.newGiftTip.getVisibility() == View.GONE);
	}
}
