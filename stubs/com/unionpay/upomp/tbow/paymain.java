/*
 * Stand-in for the UnionPay payment plugin's entry screen (a billing service, not rebuilt here).
 */
package com.unionpay.upomp.tbow;

import android.app.Activity;

public class paymain extends Activity {
}
