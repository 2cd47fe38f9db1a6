/*
 * Shows the user's names and lets the area be changed through a chain of dialogs. A click starts
 * at the top level, and showCascadeDialog picks a listener that either opens the next level or
 * finishes. One StringBuilder travels through every level. handleEdit sends UpdateUserInfoProtocol
 * asynchronously with this screen as the callback.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.data.AreaDataProvider;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.UpdateUserInfoProtocol;

/**
 * The user's details: login name, nickname and area. The area is picked level by level
 * (province, city, zone) and saved on the server.
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

	TextView areaText;

	@Override
	public String getActionTitle() {
		return getString("title_user_detail");
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	public View createView() {
		View view = View.inflate(this, getLayoutId("anzhi_user_detail"), null);
		UserInfo user = AnzhiUserCenter.getInstance().getUserInfo();
		((TextView) findViewByName(view, "tv_login_name")).setText(user.getLoginName());
		((TextView) findViewByName(view, "tv_nickname")).setText(user.getNickname());
		areaText = (TextView) findViewByName(view, "tv_area");
		areaText.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		AreaDataProvider provider = new AreaDataProvider(this);
		// Parent id 0 holds the top level; the same StringBuilder is passed down through every
		// level.
		showCascadeDialog(new StringBuilder(), provider, provider.getSubAreas(0));
	}

	/** One level of areas; a level whose areas have no sub-areas is the last one. */
	void showCascadeDialog(StringBuilder path, AreaDataProvider provider, String[][] items) {
		// Depth is judged from the first item only: if it has no sub-areas, the whole level is
		// treated as the last. The level must not be empty, because items[0] is read.
		boolean last = provider.getSubAreas(Integer.parseInt(items[0][1])).length == 0;
		showDialog(items, last ? new SelectedItemsClickListener(this, path, items)
				: new CascadeSelectListener(this, path, items, provider));
	}

	void showLastLevelDialog(StringBuilder path, String[] names) {
		// Names are wrapped as one-column rows so that showDialog, which reads column 0, can take
		// them.
		String[][] items = new String[names.length][];
		for (int i = 0; i < names.length; i++) {
			items[i] = new String[] { names[i] };
		}
		showDialog(items, new SelectedItemsClickListener(this, path, items));
	}

	private void showDialog(String[][] items, DialogInterface.OnClickListener listener) {
		String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			names[i] = items[i][0];
		}
		new AlertDialog.Builder(this).setItems(names, listener).show();
	}

	void handleEdit(int type, String value) {
		setProtocol(new UpdateUserInfoProtocol(this, AnzhiUserCenter.getInstance().getCPInfo(), type, value));
		doAsync(this);
	}

	@Override
	protected void onPostExecute(int errorCode, String errorMsg, Object t) {
		// Any message is shown whatever the code, so a success that carries a message also shows a
		// toast.
		if (errorMsg != null) {
			showToast(errorMsg, Toast.LENGTH_SHORT);
		}
	}
}
