/*
 * Holds a mutable type and code, so one instance can be set up again for another gift bag. run
 * blocks on the network, so it belongs on a worker thread; the answer reaches the activity through
 * sendMessage.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.protocol.GiftBagDetailProtocol;
import com.priravan.usercenter.sdk.util.Logger;

/**
 * Loads gift bag details; the type and code must be set before it runs.
 */
class ObtainGiftTask
  implements Runnable
{
  private int type;
  private String code;
  final GiftBagDetailActivity activity;

  ObtainGiftTask(GiftBagDetailActivity activity)
  {
    this.activity = activity;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  @Override
  public void run()
  {
    GiftBagDetailProtocol protocol = new GiftBagDetailProtocol(this.activity, this.code, this.type);
    Logger.debug("GetGiftBagtask", "-----------");
    // The protocol's result code becomes the message code, and its data is passed unchanged.
    this.activity.sendMessage(protocol.execute(), protocol.getData());
  }
}
