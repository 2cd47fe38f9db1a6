/*
 * Stand-in for the UnionPay payment plugin's result holder (a billing service, not rebuilt here).
 */
package com.unionpay.upomp.tbow.activity;

public class UPOMP {

	private static String payResult;

	/** The last payment's result, once; then null. */
	public static synchronized String getPayResult() {
		String result = payResult;
		payResult = null;
		return result;
	}
}
