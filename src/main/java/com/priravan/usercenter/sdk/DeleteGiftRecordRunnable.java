/*
 * Deletes one stored gift record, keyed by the gift id of the given info, from the gift record
 * store; as a Runnable it lets callers move that store work onto an executor.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.data.GiftRecordStore;
import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;

class DeleteGiftRecordRunnable
  implements Runnable
{
  final GiftbagRecordActivity activity;
  private final ObtainGiftbagInfo info;

  DeleteGiftRecordRunnable(GiftbagRecordActivity activity, ObtainGiftbagInfo info)
  {
    this.activity = activity;
    this.info = info;
  }

  @Override
  public void run()
  {
    GiftRecordStore.getInstance(this.activity).deleteRecord(this.info.getGid());
  }
}
