/*
 * Wraps the caller's list without copying it, so removals made by DeleteAccountClickListener show
 * on the next redraw. That listener gets this adapter and the row position. Every element must be
 * a UserInfo, and each row is inflated anew.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.UserInfo;

import java.util.List;

/**
 * The saved accounts of the login popup: a row with the account name and a delete button.
 */
class HistoryAdapter extends BaseAdapter {

	final LoginActivity activity;
	final List accounts;

	HistoryAdapter(LoginActivity activity, List accounts) {
		this.activity = activity;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = View.inflate(activity, activity.getLayoutId("anzhi_history_item"), null);
		TextView name = (TextView) activity.findViewByName(row, "tv_account");
		// The element is cast to UserInfo here, so any other type throws ClassCastException.
		name.setText(((UserInfo) accounts.get(position)).getLoginName());
		activity.findViewByName(row, "iv_delete").setOnClickListener(new DeleteAccountClickListener(this, position));
		return row;
	}
}
