/*
 * Dialog button handler that stores a fixed state on the detail activity's gift bag and then has
 * the activity show that state; the state is bound at construction.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

class SetGiftStateClickListener
  implements DialogInterface.OnClickListener
{
  final GiftBagDetailActivity activity;
  private final String state;

  SetGiftStateClickListener(GiftBagDetailActivity activity, String state)
  {
    this.activity = activity;
    this.state = state;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.giftBag.setGiftState(this.state);
    this.activity.updateGiftState(this.state);
  }
}
