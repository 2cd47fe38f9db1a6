package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.CancelCallback;

class ClearInputCallback
  implements CancelCallback
{
  final LoginActivity activity;

  ClearInputCallback(LoginActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Clears the password field and hides its delete button (4 = INVISIBLE).
   */
  @Override
  public void onCancel()
  {
    this.activity.passwordEdit.getText().clear();
    this.activity.pwdDeleteButton.setVisibility(4);
  }
}
