/*
 * Forwards each message this handler receives to the owning activity's onHandlerMessage, after the
 * default Handler processing runs.
 */
package com.priravan.usercenter.sdk;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler
{
  ActivityHandler(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    this.activity.onHandlerMessage(msg);
  }

  final BaseActivity activity;
}
