/*
 * Loads one page of gift bags on a worker thread and reports to GameGiftActivity through message
 * codes. Each page starts at the activity's loadedCount and asks for pageSize bags; the total the
 * server reports is stored on the activity whatever the result. Before a page is sent, bags whose
 * gift id matches one of the user's stored gift records are marked 已领取, so claimed gifts show as
 * claimed even if the server says otherwise.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

import com.priravan.usercenter.sdk.data.GiftRecordStore;
import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;
import com.priravan.usercenter.sdk.protocol.GiftBagListProtocol;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.Iterator;
import java.util.List;

class GameGiftLoadTask
  implements Runnable
{
  final GameGiftActivity activity;

  GameGiftLoadTask(GameGiftActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Offset and size come from the activity, which must advance loadedCount between calls or the
    // same page is fetched again.
    GiftBagListProtocol protocol = new GiftBagListProtocol(this.activity, this.activity.loadedCount, GameGiftActivity.pageSize);
    int resultCode = protocol.execute();
    this.activity.totalCount = protocol.getTotal();
    Logger.debug("GameGiftActivity", "dataSize" + this.activity.totalCount);
    List bags = protocol.getGiftBags();
    // Only -1 and 200 lead to any action; every other result code ends the task silently.
    switch (resultCode)
    {
    // A failure on the first page shows a toast; a failure with pages already loaded sends 102.
    // For example, with loadedCount 0 the user sees the fail toast, and with 20 loaded the
    // activity gets 102 instead.
    case -1:
      if (this.activity.loadedCount == 0)
      {
        this.activity.showToast(this.activity.getString("anzhi_load_gift_fail"), Toast.LENGTH_SHORT);
        break;
      }
      this.activity.sendMessage(102);
      break;
    case 200:
      // A null list ends the task with no message.
      if (bags != null)
      {
        if (bags.size() > 0)
        {
          String uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
          List records = GiftRecordStore.getInstance(this.activity).loadRecords(uid);
          // Mark the bags this user has already obtained
          Iterator bagIterator = bags.iterator();
          while (bagIterator.hasNext())
          {
            GameGiftBag bag = (GameGiftBag)bagIterator.next();
            // Each bag is checked against every record, so the work grows with bags times records.
            Iterator recordIterator = records.iterator();
            while (recordIterator.hasNext())
            {
              ObtainGiftbagInfo record = (ObtainGiftbagInfo)recordIterator.next();
              if (bag.getGiftId().equals(record.getGid()))
                bag.setGiftState("已领取");
            }
          }
          // Message 100 carries the marked page to the activity.
          this.activity.sendMessage(100, bags);
          break;
        }
        // An empty page sends 101 only when nothing is loaded yet; an empty page after earlier
        // pages sends nothing.
        if (bags.isEmpty() && this.activity.loadedCount == 0)
          this.activity.sendMessage(101);
      }
      break;
    default:
      break;
    }
  }
}
