/*
 * Exposes one static list, shared across the whole process, through getList.
 */
package com.priravan.usercenter.sdk;

import java.util.List;

public class GiftListHolder
{
  private static List list;

  public static List getList()
  {
    return list;
  }
}
