/*
 * On click, finishes each non-null activity in the shared pay-activity list, calling usebackCall
 * before each finish, then empties the list.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.view.View;

class ClosePayActivitiesListener
  implements View.OnClickListener
{
  ClosePayActivitiesListener(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    for (int i = 0; i < BaseActivity.sPayAcitivitys.size(); i++)
    {
      Activity payActivity = (Activity)BaseActivity.sPayAcitivitys.get(i);
      if (payActivity != null)
      {
        this.activity.usebackCall();
        payActivity.finish();
      }
    }
    // Clearing only after the loop keeps indices stable while iterating and drops the references
    // to the finished activities.
    BaseActivity.sPayAcitivitys.clear();
  }

  final BaseActivity activity;
}
