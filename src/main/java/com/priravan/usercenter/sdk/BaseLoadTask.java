/*
 * Runs a protocol request on a background thread while a non-full-screen progress dialog is shown.
 * The order is onPreExecute showing the dialog, loadData executing the protocol, then
 * onLoadFinished dismissing the dialog and handing back the response code, description and data on
 * the main thread.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;

import com.priravan.usercenter.sdk.util.Logger;

/**
 * Runs activity's protocol in the background and reports its outcome to resultActivity. Both may
 * be the same instance.
 */
class BaseLoadTask extends AsyncTask<Void, Void, Void>
{
  BaseLoadTask(BaseActivity activity, BaseActivity resultActivity)
  {
    this.activity = activity;
    this.resultActivity = resultActivity;
  }

  protected Void doInBackground(Void[] params)
  {
    return loadData(params);
  }

  protected void onPostExecute(Void result)
  {
    onLoadFinished(result);
  }

  protected void onPreExecute()
  {
    this.resultActivity.showProgressDialogNoFullScreen();
  }

  protected Void loadData(Void[] params)
  {
    try
    {
      this.activity.protocol.execute();
    }
    catch (Exception e)
    {
      // A failed request is only logged; onLoadFinished still runs and reads whatever code,
      // description and data the protocol holds at that point.
      Logger.error("BaseActivity", e);
    }
    return null;
  }

  protected void onLoadFinished(Void result)
  {
    this.resultActivity.dismissProgress();
    this.resultActivity.onPostExecute(this.activity.protocol.getResponseCode(),
        this.activity.protocol.getResponseDesc(), this.activity.protocol.getResponseData());
  }

  final BaseActivity activity;
  private final BaseActivity resultActivity;
}
