/*
 * Shows a full-screen progress dialog, runs InitCheckRunnable on cachedThreadPool, and routes on
 * the check result. If the check fails, LoginActivity opens; if it passes, EXTRA_SELECT chooses
 * the charge page (1, with the payment item passed on), the user center (2) or feedback (3). Each
 * target starts excluded from recents and this activity finishes; for any other select value, only
 * the dialog closes.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.priravan.usercenter.sdk.item.PaymentItem;
import com.priravan.usercenter.sdk.util.Logger;

public class LoadingActivity extends BaseActivity {

	private static final String tag = null;

	/**
	 * Defaults to 0 when EXTRA_SELECT is absent, which only closes the progress dialog.
	 */
	int selectType;

	/** 检查通过 **/
	private static final int HANDLED_CODE_CHECK_OK = 0;
	/** 检查失败 **/
	private static final int HANDLED_CODE_CHECK_ERROR = 1;

	@Override
	public String getActionTitle() {
		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {
		// Code 0 means the check passed and code 1 means it failed; any other code only closes the
		// dialog.
		switch (msg.what) {
		case HANDLED_CODE_CHECK_ERROR:
			Logger.d(tag, "----验证失败---");
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(intent);
			finish();
			dismissProgress();
			break;
		case HANDLED_CODE_CHECK_OK:
			switch (selectType) {
			case 1:
				Intent intent1 = new Intent(this,
						GameChargeWebViewActivity.class);
				PaymentItem payItem = getIntent().getParcelableExtra(
						"EXTRA_PAYITEM");
				intent1.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent1.putExtra("EXTRA_PAYITEM", payItem);
				startActivity(intent1);
				finish();
				dismissProgress();
				break;
			case 2:
				Intent intent2 = new Intent(this,
						UserCenterMainActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(intent2);
				finish();
				dismissProgress();
				break;
			case 3:
				Intent intent3 = new Intent(this, FeedbackWebViewActivity.class);
				intent3.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(intent3);
				finish();
				dismissProgress();
				break;
			default:
				dismissProgress();
				break;

			}

			break;
		default:
			dismissProgress();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectType = getIntent().getIntExtra("EXTRA_SELECT", 0);
		// selectType is read first because the handler switches on it once the check finishes.
		startLoading();

	}

	private void startLoading() {
		showProgressDialogFullScreen();
		cachedThreadPool.execute(new InitCheckRunnable(this));
	}

	@Override
	public View createView() {
		// The action bar is hidden and no content view is supplied; the progress dialog is the
		// only UI.
		setActionVisibility(false);
		return null;
	}

	@Override
	public int getBackGroundColor() {
		// white with zero alpha
		return 16777215;
	}

}
