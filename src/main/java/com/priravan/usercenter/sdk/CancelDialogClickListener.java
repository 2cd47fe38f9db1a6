/*
 * Cancels the dialog whose button was pressed, whichever button it was, so the dialog closes as if
 * the user backed out.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

class CancelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final AnzhiMessageActivity activity;

  CancelDialogClickListener(AnzhiMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
