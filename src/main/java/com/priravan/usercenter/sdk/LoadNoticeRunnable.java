/*
 * Stores the current hint text as the notice for the show's uid through NoticeStore, on whatever
 * thread runs it.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.data.NoticeStore;

class LoadNoticeRunnable
  implements Runnable
{
  final NoticeAndLoginHintShow show;

  LoadNoticeRunnable(NoticeAndLoginHintShow show)
  {
    this.show = show;
  }

  @Override
  public void run()
  {
    NoticeStore.getInstance(this.show.context).saveNotice(this.show.uid, this.show.hintText);
  }
}
