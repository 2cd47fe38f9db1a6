/*
 * Sends the stored seconds value to the bind-phone activity as message 1 when run.
 */
package com.priravan.usercenter.sdk;

class SendTelMessageRunnable
  implements Runnable
{
  SendTelMessageRunnable(BindTelActivity activity, Integer second)
  {
    this.activity = activity;
    this.second = second;
  }

  public void run()
  {
    this.activity.sendMessage(1, this.second);
  }

  final BindTelActivity activity;
  private final Integer second;
}
