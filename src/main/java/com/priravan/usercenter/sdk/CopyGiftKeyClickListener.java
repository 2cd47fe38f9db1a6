/*
 * Copies the gift key of the tapped record to the system clipboard and shows a short 已复制 toast;
 * each row gets its own listener bound to its position.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyGiftKeyClickListener
  implements View.OnClickListener
{
  final GiftRecordAdapter adapter;
  private final int position;

  CopyGiftKeyClickListener(GiftRecordAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    // The tapped record is stored as the adapter's selected info before copying, so the adapter
    // afterwards points at the last copied record.
    this.adapter.selectedInfo = this.adapter.getItem(this.position);
    ((ClipboardManager)this.adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.adapter.selectedInfo.getGiftKey());
    this.adapter.activity.showToast("已复制", Toast.LENGTH_SHORT);
  }
}
