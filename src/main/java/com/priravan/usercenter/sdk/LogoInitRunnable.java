/*
 * After a half-second pause, runs the logo activity's startup steps in this order on the calling
 * thread: copy province data, init local data, fetch server id, check auto-login.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.util.Logger;

class LogoInitRunnable
  implements Runnable
{
  final LogoActivity activity;

  LogoInitRunnable(LogoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      Thread.sleep(500L);
    }
    catch (InterruptedException exception)
    {
      // An interrupted pause is logged and the startup steps still run.
      Logger.error("LogoActivity", exception);
    }
    this.activity.copyProvinceData();
    this.activity.initLocalData();
    this.activity.fetchServerId();
    this.activity.checkAutoLogin();
  }
}
