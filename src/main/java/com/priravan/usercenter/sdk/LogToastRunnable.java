/*
 * Logs the message text, then shows it as a toast for the given duration; Toast.makeText needs a
 * looper thread, so this must run on one such as the main thread.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

import com.priravan.usercenter.sdk.util.Logger;

class LogToastRunnable
  implements Runnable
{
  LogToastRunnable(BaseActivity activity, String msg, int duration)
  {
    this.activity = activity;
    this.msg = msg;
    this.duration = duration;
  }

  public void run()
  {
    Logger.d("BaseActivity", "toast" + this.msg);
    Toast.makeText(this.activity, this.msg, this.duration).show();
  }

  final BaseActivity activity;
  private final int duration;
  private final String msg;
}
