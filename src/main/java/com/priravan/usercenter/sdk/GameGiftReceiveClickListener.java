/*
 * Starts a claim for the bag in its row: marks the adapter busy, stores the bag as selected, shows
 * 领取中... on the button, sets the shared receiveTask's gift id and type, and runs it on the
 * activity's cached thread pool.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.widget.Button;

import com.priravan.usercenter.sdk.item.GameGiftBag;

class GameGiftReceiveClickListener
  implements View.OnClickListener
{
  final GameGiftAdapter adapter;
  private final int position;

  GameGiftReceiveClickListener(GameGiftAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    if (this.adapter.claiming)
      return;
    this.adapter.claiming = true;
    // The position was fixed when the row was bound, and getView makes a new listener per bind, so
    // it matches the bag the row shows.
    GameGiftBag bag = this.adapter.getItem(this.position);
    this.adapter.setSelectedBag(bag);
    ((Button)view).setText("领取中...");
    this.adapter.receiveTask.setRequestParam(bag.getGiftId());
    this.adapter.receiveTask.setRequestType(1);
    this.adapter.activity.cachedThreadPool.execute(this.adapter.receiveTask);
  }
}
