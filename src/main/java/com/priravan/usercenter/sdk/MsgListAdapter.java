/*
 * Feeds a list of message items to a list view, one row each showing content, date and a
 * read-state icon. Each row reuses the passed view or inflates the message item layout by resource
 * name. The row's expand icon is also stored into the activity's images array at the row's
 * position.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.MsgInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class MsgListAdapter extends BaseAdapter
{

    public MsgListAdapter(AnzhiMessageActivity activity, List msgList, Context context)
    {
        super();
        this.activity = activity;
        this.msgList = msgList;
        this.context = context;
    }

    public int getCount()
    {
        // A null list counts as empty.
        return msgList == null ? 0 : msgList.size();
    }

    public List getMsgList()
    {
        return msgList;
    }

    public MsgInfo getItem(int position)
    {
        return (MsgInfo)msgList.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
            convertView = View.inflate(context, activity.getLayoutId("anzhi_message_item"), null);
        ImageView ivNewMsgTip = (ImageView)activity.findViewByName(convertView, "iv_new_msg_tip");
        TextView tvMsgContent = (TextView)activity.findViewByName(convertView, "tv_msg_content");
        // Writes into the activity's images array by position, so the array needs at least
        // getCount() slots or this throws.
        activity.images[position] = (ImageView)activity.findViewByName(convertView, "tv_show_more");
        TextView tvMsgDate = (TextView)activity.findViewByName(convertView, "tv_msg_date");
        tvMsgContent.setText(((MsgInfo)msgList.get(position)).getContent());
        // Content is clipped to two lines with an ellipsis, and the expand icon is reset to its
        // down state, because a reused row may still show another item's state.
        tvMsgContent.setLines(2);
        tvMsgContent.setEllipsize(TextUtils.TruncateAt.END);
        activity.images[position].setBackgroundResource(activity.getResourceId("drawable", "anzhi_msg_down"));
        tvMsgDate.setText(formatDate(((MsgInfo)msgList.get(position)).getBeginTime()));
        // Flag "1" makes the new-message icon visible; any other flag only swaps in the read icon
        // and does not change its visibility.
        if(((MsgInfo)msgList.get(position)).getMsgflag().equals("1"))
        {
            ivNewMsgTip.setVisibility(View.VISIBLE);
            ivNewMsgTip.setBackgroundResource(activity.getResourceId("drawable", "anzhi_new_msg_tip"));
        } else
        {
            ivNewMsgTip.setBackgroundResource(activity.getResourceId("drawable", "anzhi_new_msg_tiped"));
        }
        return convertView;
    }

    private String formatDate(String beginTime)
    {
        // beginTime is parsed as milliseconds since the epoch and formatted in the default time
        // zone, e.g. "86400000" gives 1970-01-02 in UTC; a non-numeric string throws
        // NumberFormatException.
        Date date = new Date(Long.valueOf(beginTime).longValue());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    final AnzhiMessageActivity activity;
    List msgList;
    Context context;
}
