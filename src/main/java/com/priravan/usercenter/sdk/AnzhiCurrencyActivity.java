/*
 * Main screen for virtual currency: three rows open the charge page, the charge history page, and
 * the payment password screen. payPwdState (0 means no password set) decides both which password
 * screen opens and the label shown by refreshPwdState. It is updated from the "ispaypwd" extra
 * when request 100 returns. The "key" intent extra, if it equals "change", makes the back callback
 * report "AnzhiCurrent" instead of the default.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.CPInfo;

/**
 * 虚拟币主界面
 */
public class AnzhiCurrencyActivity extends BaseActivity implements
		View.OnClickListener {

	private View rootView;
	/** 充值按钮 */
	private RelativeLayout chargeLayout;

	/** 充值记录 */
	private RelativeLayout chargeLogLayout;

	/** 充值密码 */
	private RelativeLayout chargePwdLayout;

	private TextView switchText;

	CPInfo cpInfo;

	/**
	 * Starts at 0, so the "not set" path is used until a value arrives.
	 */
	int payPwdState;
	/**
	 * 意图携带的参数值
	 */
	private String intentKey;

	@Override
	public String getActionTitle() {
		return getString("title_currency");
	}

	@Override
	public View createView() {
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		rootView = View.inflate(this,	getLayoutId("anzhi_charge_main"), null);
		chargeLayout = (RelativeLayout) findViewByName(rootView, "anzhi_chongzhi_layout");
		chargeLayout.setOnClickListener(this);
		chargeLogLayout = (RelativeLayout) findViewByName(rootView,	"chongzhi_log_layout");
		chargeLogLayout.setOnClickListener(this);
		chargePwdLayout = (RelativeLayout) findViewByName(rootView,
				"setting_charge_pwd_layout");
		chargePwdLayout.setOnClickListener(this);
		switchText = (TextView) findViewByName(rootView, "iv_switch");
		new LoadInfoTask(this).execute();
		Intent i=getIntent();
		// Stored only when present; a null key falls through to the default back handling.
		if (i.getStringExtra("key") != null) {
			intentKey = i.getStringExtra("key");
		}
		return rootView;
	}

	/** 刷新充值密码状态 */
	final void refreshPwdState() {
		// 0 shows the "not set" text in gray; any other value shows the "set" text in orange.
		if (payPwdState == 0) {
			switchText.setText(this.getString("no_has_setted"));
			switchText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		} else {
			switchText.setText(this.getString("has_setted"));
			switchText.setTextColor(Color.rgb(239, 167, 51));
		}
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		if (v == chargeLayout) {
			Intent intent = new Intent(this,CurrencyChargeWebViewActivity.class);
			// Keeps the charge screen out of the recent tasks list.
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(intent);

		} else if (v == chargeLogLayout) {
			Intent intent = new Intent(this,ChargeHistoryWebViewActivity.class);
			startActivity(intent);

		} else if (v == chargePwdLayout) {
			Intent intent = new Intent();
			if (payPwdState == 0) {
				intent.setClass(this, PwdSettingActivity.class);
			} else {
				intent.setClass(this, PwdSettingClearActivity.class);
			}
			// Request code 100 is the one onActivityResult checks for.
			startActivityForResult(intent, 100);
		}

	}

	/** 重写回调方法 */
	@Override
	public void usebackCall() {
		if ("change".equals(intentKey)) {
			backCall(true, "AnzhiCurrent");
		} else {
			super.usebackCall();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A null result Intent leaves the state unchanged; a missing extra reads as 0, meaning not
		// set.
		if (requestCode == 100 && data != null) {
			payPwdState = data.getIntExtra("ispaypwd", 0);
			refreshPwdState();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
