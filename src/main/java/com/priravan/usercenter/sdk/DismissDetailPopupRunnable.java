/*
 * Holds the popup and its detail activity, and run only dismisses the popup. PopupWindow calls
 * belong on the UI thread, so run this there, for example through a handler post.
 */
package com.priravan.usercenter.sdk;

import android.widget.PopupWindow;

/**
 * Dismisses the popup it was given, as a Runnable that can be posted or delayed.
 */
class DismissDetailPopupRunnable
  implements Runnable
{
  final GiftBagDetailActivity activity;
  private final PopupWindow popup;

  DismissDetailPopupRunnable(GiftBagDetailActivity activity, PopupWindow popup)
  {
    this.activity = activity;
    this.popup = popup;
  }

  @Override
  public void run()
  {
    this.popup.dismiss();
  }
}
