/*
 * Shows a toast from a string resource id for the given duration; like any toast it must run on a
 * looper thread such as the main one.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

class ShowToastRunnable
  implements Runnable
{
  ShowToastRunnable(BaseActivity activity, int resId, int duration)
  {
    this.activity = activity;
    this.resId = resId;
    this.duration = duration;
  }

  public void run()
  {
    Toast.makeText(this.activity, this.resId ,this.duration).show();
  }

  final BaseActivity activity;
  private final int duration;
  private final int resId;
}
