/*
 * Appends the picked item's name to the area path after a "|" separator. It shows the path without
 * separators in the area field and passes the separated path to handleEdit with 2.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

class SelectedItemsClickListener
  implements DialogInterface.OnClickListener
{
  SelectedItemsClickListener(UserDetailActivity activity, StringBuilder builder, String[][] items)
  {
    this.activity = activity;
    this.builder = builder;
    this.items = items;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.builder.append("|");
    this.builder.append(this.items[which][0]);
    // The display strips every separator, e.g. a path "A|B" shows as "AB".
    this.activity.areaText.setText(this.builder.toString().replace("|", ""));
    this.activity.handleEdit(2, this.builder.toString());
  }

  final UserDetailActivity activity;
  private final StringBuilder builder;
  private final String[][] items;
}
