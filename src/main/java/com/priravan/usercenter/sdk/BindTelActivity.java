package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

/**
 * Binds a phone number.
 */
public class BindTelActivity extends BaseActivity {

	CPInfo cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
	UserInfo userInfo = AnzhiUserCenter.getInstance().getUserInfo();
	AuthCodeInfo validCodeInfo = new AuthCodeInfo();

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
}
