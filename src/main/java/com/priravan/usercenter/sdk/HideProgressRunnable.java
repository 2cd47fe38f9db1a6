/*
 * Hides the web activity's progress bar; WebChromeHandler posts it with a delay once loading
 * reaches 100.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

class HideProgressRunnable
  implements Runnable
{
  HideProgressRunnable(WebChromeHandler handler)
  {
    this.handler = handler;
  }

  public void run()
  {
    this.handler.activity.mProgress.setVisibility(View.GONE);
  }

  final WebChromeHandler handler;
}
