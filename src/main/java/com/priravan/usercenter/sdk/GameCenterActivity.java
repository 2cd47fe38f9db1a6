/*
 * Paging works by offset. loadPage asks GameListProtocol on the pool for PAGE_SIZE games starting
 * at the adapter's current count. It stores the total and the page in fields, then posts
 * LoadMoreRunnable, which hands the page to refreshList. The footer hides once the adapter holds
 * the total. Clicks from the download buttons and icon callbacks also come back to this activity.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.GameListProtocol;
import com.priravan.usercenter.sdk.util.ImageLoadCallback;
import com.priravan.usercenter.sdk.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The game centre: the server's games a page at a time; the footer loads the next page and a
 * row's download button opens the game's download address.
 */
public class GameCenterActivity extends BaseActivity implements View.OnClickListener, ImageLoadCallback {

	private static final int PAGE_SIZE = 10;

	/** The last page fetched, for LoadMoreRunnable to hand to refreshList. */
	List listData = new ArrayList();
	TextView loadMoreView;
	ImageLoader imageLoader = new ImageLoader();
	GameListAdapter adapter;
	/**
	 * Written by the worker thread and read by refreshList; it is 0 before the first answer.
	 */
	private int total;

	@Override
	public String getActionTitle() {
		return getString("title_game_center");
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	public View createView() {
		View view = View.inflate(this, getLayoutId("anzhi_game_center"), null);
		ListView listView = (ListView) findViewByName(view, "lv_games");
		View footer = View.inflate(this, getLayoutId("anzhi_loadmore"), null);
		loadMoreView = (TextView) findViewByName(footer, "loadMoreButton");
		loadMoreView.setOnClickListener(this);
		listView.addFooterView(footer);
		adapter = new GameListAdapter(this, new ArrayList(), this);
		listView.setAdapter(adapter);
		loadPage();
		return view;
	}

	private void loadPage() {
		loadMoreView.setText("加载中...");
		// Captured when the load starts, so the offset is the number of rows already shown; after
		// two pages of 10, the next request starts at 20.
		final int start = adapter.getCount();
		cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				GameListProtocol protocol = new GameListProtocol(GameCenterActivity.this, start, PAGE_SIZE);
				if (protocol.execute() == 200) {
					total = protocol.getTotal();
					listData = protocol.getGames();
					post(new LoadMoreRunnable(GameCenterActivity.this));
				} else {
					// A failed request shows the protocol's description; String.valueOf turns a
					// null description into the text "null".
					showToast(String.valueOf(protocol.getDesc()), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	void refreshList(List list) {
		adapter.appendGames(list);
		adapter.notifyDataSetChanged();
		// With a total of 25, the third page brings the count to 25, which is not below the total,
		// so the footer is hidden.
		loadMoreView.setVisibility(adapter.getCount() < total ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == loadMoreView) {
			loadPage();
		} else {
			// Each download button carries its game's JSONObject as the tag, and its downloadurl
			// is opened with an ACTION_VIEW intent.
			String url = ((JSONObject) v.getTag()).optString("downloadurl");
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	@Override
	public void onIconLoaded(Drawable drawable, String url) {
		// Any loaded icon redraws all rows, whichever url it came from.
		adapter.notifyDataSetChanged();
	}
}
