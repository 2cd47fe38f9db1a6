/*
 * Caches one gift row's child views, found once by name in getView and stored as the row view's
 * tag.
 */
package com.priravan.usercenter.sdk;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class GameGiftViewHolder
{
  ImageView iconView;
  TextView nameView;
  TextView timeView;
  TextView descView;
  Button actionButton;
  TextView statusView;
  final GameGiftAdapter adapter;

  GameGiftViewHolder(GameGiftAdapter adapter)
  {
    this.adapter = adapter;
  }
}
