/*
 * Stand-in for the UnionPay payment plugin's entry screen (a billing service, not rebuilt here):
 * takes the order XML (extra "xml"), hands it to UPOMP and opens the card screen Tm.
 */
package com.unionpay.upomp.tbow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.tbow.activity.Tm;
import com.unionpay.upomp.tbow.activity.UPOMP;

public class paymain extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String xml = getIntent().getStringExtra("xml");
		UPOMP.startPay(xml);
		startActivity(new Intent(this, Tm.class).putExtra("xml", xml));
		finish();
	}
}
