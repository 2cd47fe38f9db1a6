/*
 * Saves the detail activity's gift bag as a claimed record in the GiftRecordStore obtained for
 * that activity. It touches no views.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.data.GiftRecordStore;

class ObtainedGiftRunnable
  implements Runnable
{
  final GiftBagDetailActivity activity;

  ObtainedGiftRunnable(GiftBagDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The gift bag is read when the task runs, not when it is created, and it is saved under the
   * current user's uid.
   */
  @Override
  public void run()
  {
    String uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
    GiftRecordStore.getInstance(this.activity).saveRecord(uid, this.activity.giftBag);
  }
}
