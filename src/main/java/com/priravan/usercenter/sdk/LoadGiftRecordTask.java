/*
 * Loads the current user's stored gift records in the background and shows them in
 * GiftbagRecordActivity. onPreExecute shows a progress dialog on the UI thread, doInBackground
 * delegates to loadRecords on a worker thread, and onPostExecute hands the result to showRecords
 * back on the UI thread, which hides the progress and fills the list or shows the empty layout.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.view.View;

import com.priravan.usercenter.sdk.data.GiftRecordStore;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.List;

class LoadGiftRecordTask extends AsyncTask<Void, Void, List>
{
  final GiftbagRecordActivity activity;

  @Override
  protected List doInBackground(Void... params)
  {
    // Worker thread: the store read must stay here, off the UI thread.
    return loadRecords(params);
  }

  @Override
  protected void onPostExecute(List records)
  {
    // UI thread: safe to touch the activity's views.
    showRecords(records);
  }

  LoadGiftRecordTask(GiftbagRecordActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Reads by the logged-in user's uid, so records of other accounts on the device are not shown.
   */
  protected List loadRecords(Void... params)
  {
    Logger.debug("LoadGiftBagRecordtask", "-----------");
    String uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
    return GiftRecordStore.getInstance(this.activity).loadRecords(uid);
  }

  protected void showRecords(List records)
  {
    this.activity.dismissProgress();
    // Null and an empty list are handled alike: both show the empty layout.
    if ((records != null) && (records.size() > 0))
    {
      Logger.debug("LoadGiftBagRecordtask", "初始化数据");
      this.activity.adapter.addRecords(records);
      // The adapter is attached only after records are added, so the list appears already filled.
      this.activity.listView.setAdapter(this.activity.adapter);
    }
    else
    {
      this.activity.emptyLayout.setVisibility(View.VISIBLE);
    }
    super.onPostExecute(records);
  }

  @Override
  protected void onPreExecute()
  {
    this.activity.showProgressDialogNoFullScreen();
  }
}
