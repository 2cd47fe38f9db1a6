/*
 * Fetches the user center's layout config on whatever thread runs it, passing the caller's
 * activity and the user center's CP info to LayoutConfigProtocol.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;

import com.priravan.usercenter.sdk.protocol.LayoutConfigProtocol;
import com.priravan.usercenter.sdk.util.Logger;

class ConfigLoadTask
  implements Runnable
{
  final UserCenterConfig config;
  private final Activity activity;

  ConfigLoadTask(UserCenterConfig config, Activity activity)
  {
    this.config = config;
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      new LayoutConfigProtocol(this.activity, AnzhiUserCenter.getInstance().getCPInfo()).execute();
    }
    catch (Exception exception)
    {
      // Any exception, runtime ones included, is only logged at debug level, so the executor
      // thread carries on.
      Logger.debug("GetlayoutCfg", "" + exception);
    }
  }
}
