/*
 * Stand-in for the UnionPay payment plugin's verify-image click (a billing service, not rebuilt
 * here): a tap on the code image asks for a new one.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

class VerifyClickListener implements View.OnClickListener {

	private final Ivc ivc;

	VerifyClickListener(Ivc ivc) {
		this.ivc = ivc;
	}

	@Override
	public void onClick(View v) {
		ivc.onStart();
	}
}
