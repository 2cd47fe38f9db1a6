/*
 * Lists the user's stored messages in pages of 15, with delete through a context menu and expand
 * or collapse on tap. onCreate loads all messages for the uid into msgs and saves their ids in
 * msgIds. It then moves the first page into displayedMsgs, which backs the adapter. Later pages
 * come from a footer tap or from scrolling to the end and stopping. Because each page is removed
 * from msgs, msgs always holds only messages not yet shown. The code after super.onCreate uses
 * messageList and emptyLayout, which createView sets, so those views must already exist by then.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.data.MessageDbHelper;
import com.priravan.usercenter.sdk.item.MsgInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AnzhiMessageActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	ListView messageList;
	MsgListAdapter messageAdapter;
	private View rootView;
	List msgs;
	List displayedMsgs;
	String uid;
	private View footerView;
	private int pendingCount = 0;

	/**
	 * Stays 0. Paging still advances because appendMessages removes shown items from msgs, so
	 * msgs.size() minus 0 is the count still to show.
	 */
	private int pageIndex = 0;


	/**
	 * One past the last visible row, footer included, updated by onScroll.
	 */
	private int visibleEnd;
	/**
	 * Message count at load time; onScrollStateChanged compares it with the adapter count to tell
	 * when everything is shown.
	 */
	private int totalCount;
	String[] msgIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		uid = AnzhiUserCenter.getInstance().getUserInfo().uid;
		msgs = MessageDbHelper.getInstance(this).getMessages(uid);

		totalCount = msgs.size();
		Logger.d("AnzhiMessageActivity", "dataSize:" + totalCount);

		displayedMsgs = new ArrayList();
		images = new ImageView[totalCount];

		// Ids are copied before paging empties msgs, so onPause still has every id loaded at open.
		msgIds = new String[msgs.size()];

		messageAdapter = ensureAdapter(displayedMsgs, this);
		for (int i = 0; i < msgs.size(); i++) {
			msgIds[i] = ((MsgInfo)msgs.get(i)).getMsgId();
		}

		// With no messages, the empty layout replaces the list and no page is loaded.
		if (msgs.size() > 0){
			showNextPage(pageIndex);
		}else{
			emptyLayout.setVisibility(View.VISIBLE);
			messageList.setVisibility(View.INVISIBLE);
		}

		registerForContextMenu(messageList);

	}

	@Override
	public View createView() {
		rootView = getLayoutInflater().inflate(
				getLayoutId("anzhi_message_listview"), null);
		messageList = (ListView) findViewByName(rootView, "message_list");
		emptyLayout = (RelativeLayout) findViewByName(rootView, "message_no");
		footerView = View.inflate(this, getLayoutId("anzhi_loadmore"), null);
		messageList.addFooterView(footerView, null, false);
		footerView.setOnClickListener(this);
		messageList.setOnScrollListener(this);
		messageList.setOnItemClickListener(this);

		return rootView;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item id 1 is the delete action handled in onContextItemSelected.
		menu.add(0, 1, Menu.NONE, "删除");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		Log.v("AnzhiMessageActivity", "context item seleted ID=" + menuInfo.id);
		
		List list = messageAdapter.getMsgList();
		// The row id is used as the index into the displayed list; -1 means no row and goes to
		// default handling.
		int posi = (int)menuInfo.id;
		if(-1 == posi)
			return super.onContextItemSelected(item);
		
		boolean flag = false;
		switch (item.getItemId()) {
			case 1:{
				// Removes the message from the displayed list, refreshes the view, then deletes it
				// from the database for this uid.
				MsgInfo msg = (MsgInfo)list.remove(posi);
				
				messageAdapter.notifyDataSetChanged();
				MessageDbHelper.getInstance(this).deleteMessage(msg.getMsgId(), uid);

				// After the last shown message is deleted, the empty layout is shown.
				if (list.size() <= 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					messageList.setVisibility(View.INVISIBLE);
				}
				flag = true;
				break;
			}
			default:{
				flag = super.onContextItemSelected(item);
				break;
			}
		}
		return flag;
	}

	RelativeLayout clearMsgLayout;

	RelativeLayout emptyLayout;

	ImageView[] images;

	void showClearDialog(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("是否要清除全部消息");
		dialog.setPositiveButton("删除", new ClearMessagesListener(this));
		dialog.setNegativeButton("取消", new CancelDialogClickListener(this));
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause passes every id loaded at open to updateMessages, including ids deleted
		// since.
		MessageDbHelper.getInstance(this).updateMessages(uid, msgIds);
	}

	@Override
	public View getMyActionBar() {
		View actionBarView = super.getMyActionBar();
		clearMsgLayout = (RelativeLayout) findViewByName(actionBarView, "ll_clear_msg");
		clearMsgLayout.setVisibility(View.VISIBLE);
		clearMsgLayout.setOnClickListener(new ClearMenuListener(this));
		return actionBarView;
	}

	@Override
	public String getActionTitle() {
		return this.getString("title_message");
	}

	@Override
	public void usebackCall() {
		backCall(true, "Message");
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	private void showNextPage(int pageIndex) {
		
		// Example with 32 messages: the first call sees 32 and shows 15, the second sees 17 and
		// shows 15, and the third sees 2, drops the footer and shows the last 2.
		int remaining = msgs.size() - pageIndex * 15;
		if (remaining < 15) {
			if (messageList != null && footerView != null) {
				messageList.removeFooterView(footerView);
				appendMessages(remaining);
			}
		} else {
			appendMessages(15);
		}
	}

	private void appendMessages(int num) {
		List data = new ArrayList();
		for (int i = 0; i < num; i++) {
			// Always takes the head of msgs so order is kept; num must not exceed msgs.size().
			data.add(msgs.get(0));
			msgs.remove(0);
		}
		displayedMsgs.addAll(data);
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * Ignores its parameters and builds the adapter from the fields only once; later calls return
	 * the same adapter.
	 */
	private MsgListAdapter ensureAdapter(List data, AnzhiMessageActivity context) {
		if (messageAdapter == null) {
			messageAdapter = new MsgListAdapter(this, displayedMsgs, this);
			messageList.setAdapter(messageAdapter);
		}
		return messageAdapter;
	}

	@Override
	public void onClick(View v) {
		showNextPage(pageIndex);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when the footer or last row is on screen and scrolling has stopped.
		if (visibleEnd == messageList.getCount()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Once everything is shown, the footer is removed and the listener detached, so the
			// "no more" toast appears once.
			if (totalCount == messageAdapter.getCount()) {
				messageList.removeFooterView(footerView);
				showToast("没有更多了", Toast.LENGTH_SHORT);
				messageList.setOnScrollListener(null);

			} else {
				showNextPage(pageIndex);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleEnd = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TextView msgContent = (TextView) findViewByName(view, "tv_msg_content");
		ImageView newMsgImage = (ImageView) findViewByName(view,
				"iv_new_msg_tip");
		// An ellipsized item expands to full text with the "up" icon; an expanded one collapses to
		// two lines with the "down" icon.
		if (msgContent.getEllipsize() == TextUtils.TruncateAt.END) {
			msgContent.setSingleLine(false);
			msgContent.setEllipsize(null);
			images[position]
					.setBackgroundResource(this.getResourceId("drawable",
							"anzhi_msg_up"));
		} else {
			msgContent.setMaxLines(2);
			msgContent.setEllipsize(TextUtils.TruncateAt.END);
			images[position]
					.setBackgroundResource(this.getResourceId("drawable",
							"anzhi_msg_down"));
		}
		// Each tap marks the row as read, both by its icon and by setting the in-memory flag to
		// "0".
		newMsgImage.setBackgroundResource(this.getResourceId("drawable",
				"anzhi_new_msg_tiped"));

		MsgInfo msg = (MsgInfo) messageAdapter.getMsgList().get(position);
		msg.setMsgflag("0");

		cachedThreadPool.execute(new LoadMessagesRunnable(this));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerForContextMenu call made in onCreate.
		unregisterForContextMenu(messageList);
		super.onDestroy();
	}
}
