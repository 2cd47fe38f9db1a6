/*
 * Removes the saved account with the given login name through SessionManager;
 * DeleteAccountClickListener runs it on the login activity's single-thread executor.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.data.SessionManager;

class RemoveAccountRunnable
  implements Runnable
{
  final DeleteAccountClickListener listener;
  private final String loginName;

  RemoveAccountRunnable(DeleteAccountClickListener listener, String loginName)
  {
    this.listener = listener;
    this.loginName = loginName;
  }

  @Override
  public void run()
  {
    SessionManager.getInstance().removeAccount(this.loginName);
  }
}
