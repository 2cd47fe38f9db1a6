/*
 * Sends the stored seconds value to the bind-email activity as message 10 when run.
 */
package com.priravan.usercenter.sdk;

class SendEmailMessageRunnable
  implements Runnable
{
  SendEmailMessageRunnable(BindEmailActivity activity, Integer second)
  {
    this.activity = activity;
    this.second = second;
  }

  public void run()
  {
    this.activity.sendMessage(10, this.second);
  }

  final BindEmailActivity activity;
  private final Integer second;
}
