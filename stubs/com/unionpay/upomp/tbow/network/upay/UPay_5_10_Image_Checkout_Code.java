/*
 * Stand-in for the UnionPay payment plugin's verify-code request (a billing service, not rebuilt
 * here).
 */
package com.unionpay.upomp.tbow.network.upay;

public class UPay_5_10_Image_Checkout_Code {

	public static String verifyNum_Url = "";
}
