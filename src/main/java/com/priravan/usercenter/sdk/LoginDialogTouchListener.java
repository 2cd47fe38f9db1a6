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
    switch (event.getAction())
    {
    default:
      return false;
    // ACTION_DOWN clears loggingIn, which LoginTask polls before it sends the request.
    case 0:
      this.activity.loggingIn = false;
      return false;
    // ACTION_UP falls through to close the dialog; false is always returned, so the event is never
    // consumed.
    case 1:
    }
    this.dialog.dismiss();
    return false;
  }
}
