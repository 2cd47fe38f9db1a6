package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

import com.priravan.usercenter.sdk.data.AreaDataProvider;

/**
 * Handles a pick at one level of the chained area dialogs and opens the next level.
 */
class CascadeSelectListener
  implements DialogInterface.OnClickListener
{
  CascadeSelectListener(UserDetailActivity activity, StringBuilder builder, String[][] items, AreaDataProvider provider)
  {
    this.activity = activity;
    this.builder = builder;
    this.items = items;
    this.provider = provider;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // The shared builder collects the chosen names level by level, so the full path builds up
    // across dialogs.
    this.builder.append(this.items[which][0]);
    int cid = Integer.parseInt(this.items[which][1]);
    String[][] subItems = this.provider.getSubAreas(cid);
    // No sub-areas makes this pick the last level: its name comes off the path again and is added
    // the way a pick in the last list adds it.
    if ((subItems == null) || (subItems.length == 0))
    {
      this.builder.setLength(this.builder.length() - this.items[which][0].length());
      new SelectedItemsClickListener(this.activity, this.builder, this.items).onClick(dialog, which);
    }
    // One sub-area makes this the last branching level, so the final list of names is shown
    // instead of another cascade.
    else if (subItems.length == 1)
    {
      int id = Integer.parseInt(subItems[0][1]);
      String[] array = this.provider.getAreaNames(id);
      this.activity.showLastLevelDialog(this.builder, array);
    }
    else
    {
      this.activity.showCascadeDialog(this.builder, this.provider, subItems);
    }
  }

  final UserDetailActivity activity;
  private final StringBuilder builder;
  private final String[][] items;
  private final AreaDataProvider provider;
}
