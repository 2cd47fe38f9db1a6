/*
 * Holds the child views of one game row so GameListAdapter can refill a recycled row without
 * looking them up by name again.
 */
package com.priravan.usercenter.sdk;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class GameViewHolder {
	ImageView headerImage;
	TextView nameView;
	RatingBar ratingBar;
	TextView timeView;
	Button downloadButton;
	final GameListAdapter adapter;

	GameViewHolder(GameListAdapter adapter) {
		this.adapter = adapter;
	}
}
