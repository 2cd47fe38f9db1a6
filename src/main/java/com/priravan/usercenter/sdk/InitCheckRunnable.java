/*
 * Validates the saved login with the server and reports the outcome to the loading activity as
 * message 1 or 0.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.protocol.ValidateLoginProtocol;

class InitCheckRunnable
  implements Runnable
{
  final LoadingActivity activity;

  InitCheckRunnable(LoadingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // The server call always runs first; a failure sends 1 only when selectType is not 1,
    // otherwise 0 is sent.
    if ((200 != new ValidateLoginProtocol(this.activity, AnzhiUserCenter.getInstance().getCPInfo()).execute()) && (this.activity.selectType != 1))
    {
      this.activity.sendMessage(1);
      return;
    }
    this.activity.sendMessage(0);
  }
}
