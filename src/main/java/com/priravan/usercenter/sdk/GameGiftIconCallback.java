/*
 * Sets a loaded gift icon on whichever list row still shows that icon URL.
 */
package com.priravan.usercenter.sdk;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priravan.usercenter.sdk.util.ImageLoadCallback;

class GameGiftIconCallback
  implements ImageLoadCallback
{
  final GameGiftAdapter adapter;

  GameGiftIconCallback(GameGiftAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onIconLoaded(Drawable drawable, String iconUrl)
  {
    // Lookup is by tag: if the row was recycled for another URL or is no longer in the list, no
    // view matches and the result is dropped.
    ImageView iconView = (ImageView)this.adapter.activity.giftList.findViewWithTag(iconUrl);
    if (iconView != null)
    {
      if (drawable != null)
        iconView.setImageDrawable(drawable);
      else
        iconView.setImageResource(this.adapter.defaultIconId);
    }
  }
}
