/*
 * Loads saved login accounts off the UI thread, sorts them with UserInfo.LoginTimecomparator, and
 * gives the list to the login activity as message 100.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.Collections;

class LoadLoginHistoryRunnable
  implements Runnable
{
  final LoginActivity activity;

  LoadLoginHistoryRunnable(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // The list replaces the activity's historyList, which AccountItemClickListener later reads by
    // position.
    this.activity.historyList = SessionManager.getInstance().loadHistory();
    Logger.debug("HISTORY_ACCOUNT", "size:" + this.activity.historyList.size());
    // Sorting happens before the message is sent, so the receiver and later position lookups see
    // the same order.
    Collections.sort(this.activity.historyList, new UserInfo.LoginTimecomparator());
    this.activity.sendMessage(100, this.activity.historyList);
  }
}
