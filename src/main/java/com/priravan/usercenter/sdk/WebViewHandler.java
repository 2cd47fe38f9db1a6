/*
 * Keeps navigation inside the activity's web view and updates its views as pages load. Each page
 * start shows the progress bar and web view, hides the error layout and records the URL in allUrl
 * when that list exists. Load errors go to the activity as message 0 with the failing URL.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priravan.usercenter.sdk.util.Logger;

class WebViewHandler extends WebViewClient
{
  WebViewHandler(BaseWebViewActivity activity)
  {
    this.activity = activity;
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.activity.mProgress.setVisibility(View.VISIBLE);
    this.activity.mWebView.setVisibility(View.VISIBLE);
    this.activity.mErrorLay.setVisibility(View.GONE);
    if (this.activity.allUrl != null)
    {
      this.activity.allUrl.add(url);
    }
  }

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
  }

  public void onLoadResource(WebView view, String url)
  {
    super.onLoadResource(view, url);
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    Logger.d("", "onReceivedError:" + errorCode + "," + description + "," + failingUrl);
    this.activity.sendMessage(0, failingUrl);
  }

  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // Cancelling stops loading any page whose certificate fails validation.
    handler.cancel();
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Loads every link in the same web view; returning true stops WebView from also handling the
    // URL.
    this.activity.mWebView.loadUrl(url);
    return true;
  }

  final BaseWebViewActivity activity;
}
