/*
 * Touch handler on the login dialog: a press cancels the login in progress, a release closes the
 * dialog.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

class LoginDialogTouchListener
  implements View.OnTouchListener
{
  final LoginActivity activity;
  private final Dialog dialog;

  LoginDialogTouchListener(LoginActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Returns false in every case, so touches still reach the view; ACTION_DOWN clears loggingIn,
    // which LoginTask polls, and ACTION_UP dismisses the dialog.
    switch (event.getAction())
    {
    default:
      return false;
    case MotionEvent.ACTION_DOWN:
      this.activity.loggingIn = false;
      return false;
    case MotionEvent.ACTION_UP:
    }
    this.dialog.dismiss();
    return false;
  }
}
