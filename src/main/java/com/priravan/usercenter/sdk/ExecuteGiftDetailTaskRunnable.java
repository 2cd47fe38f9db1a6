/*
 * Hands the detail activity's obtain task to its cached thread pool, so whoever runs this only
 * submits the work.
 */
package com.priravan.usercenter.sdk;

class ExecuteGiftDetailTaskRunnable
  implements Runnable
{
  final GiftBagDetailActivity activity;

  ExecuteGiftDetailTaskRunnable(GiftBagDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.cachedThreadPool.execute(this.activity.obtainTask);
  }
}
