/*
 * Base for official login screens: startLogin runs an OfficialLoginTask with the login name and
 * password, and incoming handler messages are ignored by default.
 */
package com.priravan.usercenter.sdk;

import android.os.Bundle;
import android.os.Message;

public abstract class BaseOfficialLoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}
	
	public void startLogin(String loginName,String password){
		new OfficialLoginTask(this).execute(loginName,password);
	}

	@Override
	public void onHandlerMessage(Message msg) {
		
	}

}
