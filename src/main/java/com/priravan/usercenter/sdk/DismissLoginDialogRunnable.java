/*
 * Dismisses the login activity's loading dialog; LoginTask posts it through the activity after a
 * failed login.
 */
package com.priravan.usercenter.sdk;

class DismissLoginDialogRunnable
  implements Runnable
{
  final LoginTask task;

  DismissLoginDialogRunnable(LoginTask task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    this.task.activity.loadingDialog.dismiss();
  }
}
