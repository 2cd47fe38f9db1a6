/*
 * Process-wide holder for user center tab settings, created lazily by getInstance. Tabs are
 * described by four comma-separated strings whose entries pair up by index; for example, the third
 * entries are 礼包, gift, 1 and 300000. loadConfig records the activity and gives a ConfigLoadTask
 * to the shared executor, which requests layout config from the server.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;

import com.priravan.usercenter.sdk.util.ExecutorHolder;

public class UserCenterConfig
{
  private static UserCenterConfig instance;
  private Activity activity;
  /**
   * Each default list has six entries; keep all four the same length so entries stay paired by
   * index.
   */
  private String tabNames = "个人中心,客服中心,礼包,论坛,消息,游戏中心";
  private String tabKeys = "personal,userver,gift,forum,message,game";
  private String tabFlags = "1,1,1,1,1,1";
  private String tabIntervals = "0,0,300000,0,300000,0";
  /**
   * Page size is kept as text, like the tab lists.
   */
  private String pageSize = "100";
  private String extraParam = null;

  public static UserCenterConfig getInstance()
  {
    if (instance == null)
      instance = new UserCenterConfig();
    return instance;
  }

  /**
   * Returns at once; the config request runs later on the shared executor, not on the caller's
   * thread.
   */
  public void loadConfig(Activity activity)
  {
    this.activity = activity;
    ExecutorHolder.getInstance().execute(new ConfigLoadTask(this, activity));
  }

  public String getTabNames()
  {
    return this.tabNames;
  }

  public void setTabNames(String tabNames)
  {
    this.tabNames = tabNames;
  }

  public String getTabKeys()
  {
    return this.tabKeys;
  }

  public void setTabKeys(String tabKeys)
  {
    this.tabKeys = tabKeys;
  }

  public String getTabFlags()
  {
    return this.tabFlags;
  }

  public void setTabFlags(String tabFlags)
  {
    this.tabFlags = tabFlags;
  }

  public String getTabIntervals()
  {
    return this.tabIntervals;
  }

  public void setTabIntervals(String tabIntervals)
  {
    this.tabIntervals = tabIntervals;
  }

  public void setPageSize(String pageSize)
  {
    this.pageSize = pageSize;
  }

  public void setExtraParam(String extraParam)
  {
    this.extraParam = extraParam;
  }
}
