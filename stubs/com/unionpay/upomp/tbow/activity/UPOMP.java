/*
 * Stand-in for the UnionPay payment plugin's result holder (a billing service, not rebuilt here).
 * It answers every payment as unpaid; only a test's own call to setPaidAnswer makes it answer
 * paid.
 */
package com.unionpay.upomp.tbow.activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UPOMP {

	private static String payResult;
	private static boolean paidAnswer;

	/** Tests only: how the next payments are answered. */
	public static synchronized void setPaidAnswer(boolean paid) {
		paidAnswer = paid;
	}

	/** The plugin's answer to an order: an UpPay.Rsp with the order's id, amount and time. */
	public static synchronized void startPay(String orderXml) {
		payResult = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"UpPay.Rsp\">"
				+ "<merchantOrderId>" + tag(orderXml, "merchantOrderId") + "</merchantOrderId>"
				+ "<merchantOrderAmt>" + tag(orderXml, "merchantOrderAmt") + "</merchantOrderAmt>"
				+ "<merchantOrderTime>" + tag(orderXml, "merchantOrderTime") + "</merchantOrderTime>"
				+ "<respCode>" + (paidAnswer ? "0000" : "9999") + "</respCode>"
				+ "<respDesc>" + (paidAnswer ? "支付成功" : "未完成支付") + "</respDesc></upomp>";
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(String.valueOf(xml));
		return m.find() ? m.group(1) : "";
	}

	/** The last payment's result, once; then null. */
	public static synchronized String getPayResult() {
		String result = payResult;
		payResult = null;
		return result;
	}
}
