/*
 * The adapter owns its list of ObtainGiftbagInfo, which grows only through addRecords. getView
 * ignores convertView and inflates a new row each time. Each row's copy button gets a
 * CopyGiftKeyClickListener holding this adapter and the row position.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The claimed gifts of the record screen: a row with the gift's name, key and claim time, and a
 * button that copies the key.
 */
class GiftRecordAdapter extends BaseAdapter {

	final GiftbagRecordActivity activity;
	ObtainGiftbagInfo selectedInfo;
	private final List<ObtainGiftbagInfo> list = new ArrayList<ObtainGiftbagInfo>();

	GiftRecordAdapter(GiftbagRecordActivity activity, Context context) {
		this.activity = activity;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it show after the next
	 * notifyDataSetChanged.
	 */
	List<ObtainGiftbagInfo> getList() {
		return list;
	}

	void addRecords(List records) {
		// Appends without removing duplicates; the caller must still notify the list view.
		list.addAll(records);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ObtainGiftbagInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = View.inflate(activity, activity.getLayoutId("anzhi_gift_record_item"), null);
		ObtainGiftbagInfo info = list.get(position);
		((TextView) activity.findViewByName(row, "tv_name")).setText(info.getName());
		((TextView) activity.findViewByName(row, "tv_key")).setText(info.getGiftKey());
		((TextView) activity.findViewByName(row, "tv_time")).setText(info.getObtainTime());
		// The listener keeps the position, which stays correct as long as the list is only
		// appended to.
		activity.findViewByName(row, "bt_copy").setOnClickListener(new CopyGiftKeyClickListener(this, position));
		return row;
	}
}
