/*
 * Executes an update request for the given game info, built with the supplied context and the
 * center's CP info, and ignores its outcome. The request runs on whichever thread calls run.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;

import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.protocol.UpdateGameRequest;

class UpdateGameInfoRunnable
  implements Runnable
{
  UpdateGameInfoRunnable(AnzhiUserCenter center, Context context, UserGameInfo info)
  {
    this.center = center;
    this.context = context;
    this.info = info;
  }

  public void run()
  {
    new UpdateGameRequest(this.context, this.center.cpInfo, this.info).execute();
  }

  final AnzhiUserCenter center;
  private final Context context;
  private final UserGameInfo info;
}
