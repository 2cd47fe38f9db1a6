package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The game centre: the server's games, a page at a time.
 */
public class GameCenterActivity extends BaseActivity implements View.OnClickListener {

	List listData = new ArrayList();
	TextView loadMoreView;

	@Override
	public String getActionTitle() {
		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	public View createView() {
		return null;
	}

	void refreshList(List list) {
	}

	@Override
	public void onClick(View v) {
	}
}
