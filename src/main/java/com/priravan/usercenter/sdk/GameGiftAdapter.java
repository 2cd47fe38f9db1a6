/*
 * Feeds the game gift list: each row shows one bag's icon, name, end time, description and either
 * a claim button or a plain state label. Rows are recycled, with a GameGiftViewHolder kept as each
 * row view's tag so child lookups happen once. A drawable that ImageLoader returns at once is set
 * directly; otherwise the default icon shows and the GameGiftIconCallback handed to the loader
 * sets the icon later on the view tagged with the URL. Tapping a claim button goes to
 * GameGiftReceiveClickListener, which fills in the shared receiveTask and runs it. addBags only
 * appends to the list.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.util.ImageLoader;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

class GameGiftAdapter extends BaseAdapter
{
  /**
   * The bag of the most recent claim tap, set by GameGiftReceiveClickListener before the request
   * starts.
   */
  private GameGiftBag selectedBag;
  final GameGiftActivity activity;
  /**
   * Context used to inflate rows; resource ids and view lookups go through the activity instead.
   */
  Context context;
  /**
   * A single task instance is shared by every row; each click overwrites its gift id and type
   * before it is submitted, so one claim runs at a time.
   */
  GiftRequestRunnable receiveTask;
  /** True from a claim's click until its result: a click meanwhile claims nothing. */
  boolean claiming;
  /**
   * Bags in display order; positions passed to getItem and to the click listeners index into it.
   */
  List bags;
  ImageLoader imageLoader;
  /**
   * Resource id of the fallback icon, resolved once here and used both when no cached drawable
   * exists and when a load yields null.
   */
  int defaultIconId;

  public GiftRequestRunnable getReceiveTask()
  {
    return this.receiveTask;
  }

  public GameGiftBag getSelectedBag()
  {
    return this.selectedBag;
  }

  public void setSelectedBag(GameGiftBag selectedBag)
  {
    this.selectedBag = selectedBag;
  }

  public GameGiftAdapter(GameGiftActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
    this.receiveTask = new GiftRequestRunnable(activity);
    this.bags = new ArrayList();
    this.imageLoader = new ImageLoader();
    // The shared claim task is created once per adapter with the activity, so every row's claim
    // reuses it.
    this.defaultIconId = activity.getResourceId("drawable", "gift_icon_default");
  }

  @Override
  public int getCount()
  {
    return this.bags.size();
  }

  @Override
  public GameGiftBag getItem(int position)
  {
    return (GameGiftBag)this.bags.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Rows are identified by position only; the list has no stable ids.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    GameGiftViewHolder holder;
    // A null convertView means a fresh row: it is inflated, its child views are found by name
    // once, and the holder is stored as its tag for reuse.
    if (convertView == null)
    {
      convertView = View.inflate(this.context, this.activity.getLayoutId("anzhi_game_gift_item"), null);
      holder = new GameGiftViewHolder(this);
      holder.iconView = ((ImageView)this.activity.findViewByName(convertView, "iv_header"));
      holder.nameView = ((TextView)this.activity.findViewByName(convertView, "tv_name"));
      holder.timeView = ((TextView)this.activity.findViewByName(convertView, "tv_time"));
      holder.descView = ((TextView)this.activity.findViewByName(convertView, "tv_desc"));
      holder.statusView = ((TextView)this.activity.findViewByName(convertView, "tv_gift_status"));
      holder.actionButton = ((Button)this.activity.findViewByName(convertView, "bt_gift_status"));
      convertView.setTag(holder);
    }
    else if (convertView.getTag() instanceof GameGiftViewHolder)
    {
      holder = (GameGiftViewHolder)convertView.getTag();
    }
    else
    {
      holder = null;
    }
    // The same URL is used for the view tag and the loader key, which is how GameGiftIconCallback
    // later finds this row.
    String iconUrl = ((GameGiftBag)this.bags.get(position)).getIconUrl();
    Logger.info("GameGiftActivity", iconUrl);
    // The icon view is tagged with its URL so the async loader can find it later
    holder.iconView.setTag(iconUrl);
    holder.nameView.setText(((GameGiftBag)this.bags.get(position)).getActivityName());
    // The end time is passed as the one format argument of the anzhi_gift_end_time string.
    holder.timeView.setText(this.activity.getString("anzhi_gift_end_time", new Object[] { ((GameGiftBag)this.bags.get(position)).getEndTime() }));
    holder.descView.setText(((GameGiftBag)this.bags.get(position)).getDesc());
    String giftState = ((GameGiftBag)this.bags.get(position)).getGiftState();
    // The button is shown only for this exact state text; any other state is shown as plain text
    // with the button hidden.
    if (giftState.equals("立即领取"))
    {
      holder.statusView.setVisibility(View.GONE);
      holder.actionButton.setVisibility(View.VISIBLE);
      holder.actionButton.setText(giftState);
    }
    else
    {
      holder.actionButton.setVisibility(View.GONE);
      holder.statusView.setVisibility(View.VISIBLE);
      holder.statusView.setText(giftState);
    }
    // A non-null result is shown at once; on null the default icon covers the row until the
    // callback replaces it, and this also clears any icon left from a recycled row.
    Drawable drawable = this.imageLoader.loadDrawable(iconUrl, new GameGiftIconCallback(this));
    if (drawable != null)
      holder.iconView.setImageDrawable(drawable);
    else
      holder.iconView.setImageResource(this.defaultIconId);
    // A new listener is made on every bind, so a recycled button always carries its current
    // position.
    holder.actionButton.setOnClickListener(new GameGiftReceiveClickListener(this, position));
    return convertView;
  }

  /**
   * Appends after existing bags, so pages load in order; the list view is not refreshed here, so
   * the caller must do it.
   */
  public void addBags(List newBags)
  {
    this.bags.addAll(newBags);
    Logger.debug("GameGiftActivity", "bags sizes" + this.bags.size());
  }
}
