/*
 * Loads the stored messages for the activity's uid through the message database helper, passing
 * along the activity's msgIds collection.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.data.MessageDbHelper;

class LoadMessagesRunnable
  implements Runnable
{
  LoadMessagesRunnable(AnzhiMessageActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    MessageDbHelper.getInstance(this.activity).loadMessages(this.activity.uid, this.activity.msgIds);
  }

  final AnzhiMessageActivity activity;
}
