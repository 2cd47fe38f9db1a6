package com.priravan.usercenter.sdk;

/**
 * Hides the new-gift badge if it is visible (0 = VISIBLE, 8 = GONE).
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
    if (this.activity.newGiftBadge.getVisibility() == 0)
      this.activity.newGiftBadge.setVisibility(8);
  }
}
