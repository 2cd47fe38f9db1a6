/*
 * Backs the game center list. Each row shows one JSONObject from games: its name, time, rating and
 * an icon loaded through the activity's image loader. Each row also has a download button whose
 * clicks go to the activity.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

class GameListAdapter extends BaseAdapter {

	final GameCenterActivity activity;
	/**
	 * Rows are JSONObjects; getView casts each element, so elements of other types fail there.
	 */
	List games;
	Context context;

	public GameListAdapter(GameCenterActivity activity, List games, Context context) {
		this.activity = activity;
		this.games = games;
		this.context = context;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not tied to a particular game.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameViewHolder holder = null;
		// A new row view is inflated and its child views are cached in a holder tag, so recycled
		// views reuse that holder instead of searching by name again.
		if (convertView == null) {
			convertView = View.inflate(context,
					activity.getLayoutId("anzhi_game_item"), null);
			holder = new GameViewHolder(GameListAdapter.this);
			holder.headerImage = (ImageView) activity.findViewByName(convertView, "iv_header");
			holder.nameView = (TextView) activity.findViewByName(convertView, "tv_name");
			holder.ratingBar = (RatingBar) activity.findViewByName(convertView, "ratingBar_hot");
			holder.timeView = (TextView) activity.findViewByName(convertView, "tv_time");
			holder.downloadButton = (Button) activity.findViewByName(convertView, "bt_download");

			convertView.setTag(holder);
		} else {
			if (convertView.getTag() instanceof GameViewHolder) {
				holder = (GameViewHolder) convertView.getTag();
			}
		}
		JSONObject game = (JSONObject) games.get(position);
		holder.nameView.setText(game.optString("name"));
		holder.timeView.setText(game.optString("time"));
		// optDouble gives NaN when "rating" is missing, and optString gives an empty string.
		holder.ratingBar.setRating((float) game.optDouble("rating"));
		holder.headerImage.setImageDrawable(activity.imageLoader.loadDrawable(game.optString("icon"), activity));
		// The button carries its game as a tag so the activity's shared click handler knows which
		// row was pressed.
		holder.downloadButton.setTag(game);
		holder.downloadButton.setOnClickListener(activity);
		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do so, or the list will not show the new
	 * rows.
	 */
	public void appendGames(List list){
		games.addAll(list);
	}
}
