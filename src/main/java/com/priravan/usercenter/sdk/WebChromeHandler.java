/*
 * Drives the web activity's progress bar from page-load progress and lets the activity intercept
 * JavaScript confirm, alert and prompt dialogs. Each dialog callback asks the activity first and
 * falls back to the default WebChromeClient behaviour when the activity returns false.
 */
package com.priravan.usercenter.sdk;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient
{
  WebChromeHandler(BaseWebViewActivity activity)
  {
    this.activity = activity;
  }

  public void onProgressChanged(WebView view, int newProgress)
  {
    // Below 100 the bar tracks progress; at 100 it is not updated and is hidden 500 ms later.
    if (newProgress < 100)
    {
      this.activity.mProgress.setProgress(newProgress);
    }
    else
    {
      this.activity.postDelayed(new HideProgressRunnable(this), 500L);
    }
  }

  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
  }

  public boolean onJsConfirm(WebView view, String url, String message,
      final JsResult result)
  {
    if (this.activity.onJsCallConfirm(view, url, message, result))
    {
      // Returning true tells WebView the activity handles the dialog and must complete the
      // JsResult itself.
      return true;
    }
    else
    {
      return super.onJsConfirm(view, url, message, result);
    }
  }

  public boolean onJsAlert(WebView view, String url, String message,
      final JsResult result)
  {
    if (this.activity.onJsCallAlert(view, url, message, result))
    {
      return true;
    }
    else
    {
      return super.onJsAlert(view, url, message, result);
    }
  }

  public boolean onJsPrompt(WebView view, String url, String message,
      String defaultValue, final JsPromptResult result)
  {
    if (this.activity.onJsCallPrompt(view, url, message, defaultValue, result))
    {
      return true;
    }
    else
    {
      return super.onJsPrompt(view, url, message, defaultValue, result);
    }
  }

  final BaseWebViewActivity activity;
}
