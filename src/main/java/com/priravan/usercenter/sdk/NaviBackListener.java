/*
 * Routes a click on the navigation back view to the activity's onNaviBack handler.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

class NaviBackListener
  implements View.OnClickListener
{
  NaviBackListener(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.onNaviBack();
  }

  final BaseActivity activity;
}
