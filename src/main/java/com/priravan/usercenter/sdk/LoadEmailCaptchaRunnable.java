/*
 * Downloads the image at the user info's image URL on the calling thread and, if it loads, sends
 * the bitmap to the activity as message 0.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;

import com.priravan.usercenter.sdk.net.HttpRequester;

class LoadEmailCaptchaRunnable
  implements Runnable
{
  LoadEmailCaptchaRunnable(BindEmailActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    Bitmap img = HttpRequester.getInstance(this.activity)
        .loadBitmap(this.activity.userInfo.getImage());
    // A null bitmap sends no message at all.
    if (img != null)
    {
      this.activity.sendMessage(0, img);
    }
  }

  final BindEmailActivity activity;
}
