/*
 * Tests the message screen: server messages stored per uid by MessageDbHelper are shown 15 at a
 * time with a footer for more, marked read when tapped, and deleted singly or all at once.
 * withMessages queues messages on the server, logs the account in through ServiceTest, and waits
 * until the local database holds them all before any screen opens. tapFooter loads the next page
 * as a touch would, and GiftTest uses it too. Backgrounds are compared by the drawable resource
 * they were created from.
 */
package com.priravan.usercenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.online.xiaohuoban.anzhi.MainActivity;
import com.online.xiaohuoban.anzhi.R;
import com.priravan.usercenter.sdk.data.MessageDbHelper;
import com.priravan.usercenter.sdk.item.MsgInfo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class MessageTest extends AppTest {

	/** Logs in a new account with that many messages waiting on the server, until they are stored. */
	static MainActivity withMessages(final String[] account, int count) throws Exception {
		// Messages are queued before login, and the client fetches them after logging in.
		for (int i = 1; i <= count; i++) {
			server.addMessage(account[2], "消息" + i);
		}
		final MainActivity main = ServiceTest.loggedIn(account);
		waitFor(() -> MessageDbHelper.getInstance(main).getMessages(account[2]).size() == count);
		return main;
	}

	static AnzhiMessageActivity open(MainActivity main) {
		return ServiceTest.next(main, AnzhiMessageActivity.class, ServiceTest.pick(main, "message"));
	}

	/** Taps the list's footer as a finger does: down and up on it, then the tap's delay. */
	static void tapFooter(ListView list) {
		// Selecting the second-to-last position brings the footer on screen. After idling, the
		// footer is the last child laid out.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		View footer = list.getChildAt(list.getChildCount() - 1);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down and an up at the same instant, halfway across the footer and one pixel below
			// its top, form a click on it.
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, footer.getWidth() / 2f, footer.getTop() + 1, 0));
		}
		// The list performs the click after the tap delay, so one second of looper time lets it
		// fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void serverMessagesShowAsNewInPagesOf15() throws Exception {
		MainActivity main = withMessages(newAccount(), 35);
		AnzhiMessageActivity messages = open(main);
		// With 35 messages, the first page shows 15 and a footer for the rest.
		assertEquals(15, messages.messageAdapter.getCount());
		assertEquals(1, messages.messageList.getFooterViewsCount());
		View row = messages.messageAdapter.getView(0, null, messages.messageList);
		assertEquals(R.drawable.anzhi_new_msg_tip, backgroundOf(messages.findViewByName(row, "iv_new_msg_tip")));
		messages.messageList.requestFocus();
		messages.messageList.setSelection(15);
		shadowOf(Looper.getMainLooper()).idle();
		// A D-pad center on the footer does not load more; the count stays at 15.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			messages.messageList.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER));
		}
		assertEquals(15, messages.messageAdapter.getCount());
		tapFooter(messages.messageList);
		// The footer tap appends one page, taking the count from 15 to 30.
		assertEquals(30, messages.messageAdapter.getCount());
		// Reporting the end of the list (first visible 0, 31 visible of 31) and then idle loads
		// the last 5, taking 30 to 35. The footer is then removed because nothing remains.
		messages.onScroll(messages.messageList, 0, 31, 31);
		messages.onScrollStateChanged(messages.messageList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(35, messages.messageAdapter.getCount());
		assertEquals(0, messages.messageList.getFooterViewsCount());
	}

	@Test
	public void tappedMessageExpandsAndStaysRead() throws Exception {
		String[] account = newAccount();
		final MainActivity main = withMessages(account, 1);
		AnzhiMessageActivity messages = open(main);
		View row = messages.messageAdapter.getView(0, null, messages.messageList);
		messages.messageList.performItemClick(row, 0, 0);
		// The expanded message loses its ellipsis, and its arrow switches to anzhi_msg_up.
		assertNull(((TextView) messages.findViewByName(row, "tv_msg_content")).getEllipsize());
		assertEquals(R.drawable.anzhi_msg_up, backgroundOf(messages.images[0]));
		// The read flag, 0, is written to the database later, so it is polled.
		waitFor(() -> "0".equals(((MsgInfo) MessageDbHelper.getInstance(main).getMessages(account[2]).get(0)).getMsgflag()));
		AnzhiMessageActivity again = open(main);
		View reopened = again.messageAdapter.getView(0, null, again.messageList);
		// A reopened screen shows the message with the read tip background.
		assertEquals(R.drawable.anzhi_new_msg_tiped, backgroundOf((ImageView) again.findViewByName(reopened, "iv_new_msg_tip")));
	}

	@Test
	public void deleteOneThenClearAll() throws Exception {
		String[] account = newAccount();
		final MainActivity main = withMessages(account, 3);
		final AnzhiMessageActivity messages = open(main);
		final View row = messages.messageAdapter.getView(0, null, messages.messageList);
		// A menu item with id 1, whose menu info points at row 0, removes that message from the
		// list and the database at once.
		messages.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(row, 0, 0);
			}
		});
		assertEquals(2, messages.messageAdapter.getCount());
		assertEquals(2, MessageDbHelper.getInstance(main).getMessages(account[2]).size());
		AccountTest.view(messages, "ll_clear_msg").performClick();
		// Clearing all asks for confirmation, and the positive button empties both the list and
		// the database.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> messages.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, messages.messageAdapter.getCount());
		assertEquals(0, MessageDbHelper.getInstance(main).getMessages(account[2]).size());
	}

	@Test
	public void noMessagesShowsTheEmptyView() throws Exception {
		AnzhiMessageActivity messages = open(ServiceTest.loggedIn(newAccount()));
		assertEquals(View.VISIBLE, messages.emptyLayout.getVisibility());
		// With no messages, the empty layout shows and the list is made invisible rather than
		// gone.
		assertEquals(View.INVISIBLE, messages.messageList.getVisibility());
	}
}
