/*
 * Stand-in for the UnionPay payment plugin's card screen (a billing service, not rebuilt here).
 */
package com.unionpay.upomp.tbow.activity;

import android.app.Activity;

import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;

public class Tm extends Activity {

	Object myUPayObject;

	boolean startNetConnect_NetVerifyCode(UPay_5_10_Image_Checkout_Code code) {
		myUPayObject = code;
		return false;
	}

	void netConnectProgressCancel_NetVerifyCode() {
		myUPayObject = null;
	}
}
