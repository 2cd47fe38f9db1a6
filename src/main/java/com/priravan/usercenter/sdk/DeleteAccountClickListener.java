/*
 * Removes a saved account when its delete control is tapped: the in-memory list and its view
 * update at once, and the stored copy goes later on a background thread.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

import com.priravan.usercenter.sdk.item.UserInfo;

class DeleteAccountClickListener
  implements View.OnClickListener
{
  final HistoryAdapter adapter;
  private final int position;

  DeleteAccountClickListener(HistoryAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    String loginName = ((UserInfo)this.adapter.accounts.remove(this.position)).getLoginName();
    this.adapter.activity.historyAdapter.notifyDataSetChanged();
    // With no accounts left, the account picker button is hidden and takes no space.
    if (this.adapter.accounts.isEmpty())
      this.adapter.activity.selectUserButton.setVisibility(View.GONE);
    // The login name comes from the removed item, so the background removal does not depend on the
    // list's later state; the single-thread executor runs removals one after another.
    this.adapter.activity.singleThreadExecutor.execute(new RemoveAccountRunnable(this, loginName));
  }
}
