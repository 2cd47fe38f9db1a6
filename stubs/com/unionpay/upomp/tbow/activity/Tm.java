/*
 * Stand-in for the UnionPay payment plugin's card screen (a billing service, not rebuilt here):
 * hosts the verify-code views through Ivc. It reaches no bank, so it fetches no verify image.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class Tm extends Activity {

	Object myUPayObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_card"));
		new Ivc(this, new int[] { MyBaseActivity.getResourceId("id", "upomp_verify_code"),
				MyBaseActivity.getResourceId("id", "upomp_verify_image"),
				MyBaseActivity.getResourceId("id", "upomp_verify_progress") }).onStart();
	}

	/** No bank to ask: the request does not start, and Ivc shows its fallback image. */
	boolean startNetConnect_NetVerifyCode(UPay_5_10_Image_Checkout_Code code) {
		return false;
	}

	void netConnectProgressCancel_NetVerifyCode() {
		myUPayObject = null;
	}
}
