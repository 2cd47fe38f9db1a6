/*
 * Lists the user's obtained gift records, which LoadGiftRecordTask loads when the view is created,
 * and lets a long press delete one. The chosen entry leaves the adapter's list at once, and
 * DeleteGiftRecordRunnable removes it in the background on cachedThreadPool.
 */
package com.priravan.usercenter.sdk;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;

import java.util.List;

public class GiftbagRecordActivity extends BaseActivity {

	RelativeLayout emptyLayout;

	ListView listView;

	GiftRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createView() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(getLayoutId("anzhi_game_gift"), null);

		listView = (ListView) this.findViewByName(view, "lv_gift");
		emptyLayout = (RelativeLayout) this.findViewByName(view,
				"no_obtain_gift");
		// Paired with unregisterForContextMenu in onDestroy.
		registerForContextMenu(listView);
		adapter = new GiftRecordAdapter(this, this);
		loadRecords();
		return view;
	}

	@Override
	public String getActionTitle() {
		return getString("anzhi_save_num_box");
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	private void loadRecords() {
		new LoadGiftRecordTask(GiftbagRecordActivity.this).execute();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The only menu entry, item id 1, is the delete case in onContextItemSelected.
		menu.add(0, 1, Menu.NONE, "删除");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = false;
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		Log.v("GameGiftActivity", "context item seleted ID=" + menuInfo.id);
		final List<ObtainGiftbagInfo> infos = adapter.getList();
		// The row id is used as the index into the adapter's list, so ids must match list
		// positions.
		final int pos = (int) menuInfo.id;
		if (-1 == pos) {
			super.onContextItemSelected(item);
		}
		switch (item.getItemId()) {
		case 1:
			// The entry is removed and the list refreshed before the background delete, so the row
			// disappears without waiting for it.
			final ObtainGiftbagInfo info = infos.remove(pos);
			adapter.notifyDataSetChanged();

			// 线程池删除数据
			cachedThreadPool.execute(new DeleteGiftRecordRunnable(
					GiftbagRecordActivity.this, info));

			flag = true;
			break;

		default:
			flag = super.onContextItemSelected(item);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {

		// A progress dialog that is still showing is closed before the activity is destroyed.
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
		unregisterForContextMenu(listView);
		super.onDestroy();
	}

}
