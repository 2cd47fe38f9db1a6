/*
 * Touches only the newGiftBadge view of the given GiftBagDetailActivity, so it must run on the
 * main thread.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

/**
 * Hides the new-gift badge if it is visible.
 */
class RecordOpenedRunnable
  implements Runnable
{
  final GiftBagDetailActivity activity;

  RecordOpenedRunnable(GiftBagDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.newGiftBadge.getVisibility() == View.VISIBLE)
      this.activity.newGiftBadge.setVisibility(View.GONE);
  }
}
