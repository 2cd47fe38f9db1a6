/*
 * Clears the login activity's password input when a cancel is reported, so a cancelled step leaves
 * no password in the field.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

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
   * Clears the password field and hides its delete button.
   */
  @Override
  public void onCancel()
  {
    this.activity.passwordEdit.getText().clear();
    // INVISIBLE rather than GONE, so the field's layout does not shift.
    this.activity.pwdDeleteButton.setVisibility(View.INVISIBLE);
  }
}
