/*
 * Builds and executes a login request for the given URL with the center's context and CP info,
 * ignoring its result.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.protocol.LoginRequest;

class ExecuteRequestRunnable
  implements Runnable
{
  ExecuteRequestRunnable(AnzhiUserCenter center, String url)
  {
    this.center = center;
    this.url = url;
  }

  public void run()
  {
    new LoginRequest(this.center.context, this.center.cpInfo, this.url).execute();
  }

  final AnzhiUserCenter center;
  private final String url;
}
