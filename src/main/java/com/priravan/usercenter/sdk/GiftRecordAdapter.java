package com.priravan.usercenter.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The claimed gifts of the record screen.
 */
class GiftRecordAdapter extends BaseAdapter {

	final GiftbagRecordActivity activity;
	ObtainGiftbagInfo selectedInfo;
	private final List<ObtainGiftbagInfo> list = new ArrayList<ObtainGiftbagInfo>();

	GiftRecordAdapter(GiftbagRecordActivity activity, Context context) {
		this.activity = activity;
	}

	List<ObtainGiftbagInfo> getList() {
		return list;
	}

	void addRecords(List records) {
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
		return null;
	}
}
