/*
 * Stand-in for the UnionPay payment plugin's base screen (a billing service, not rebuilt here):
 * finds the host app's resources by name, as BaseActivity does.
 */
package com.unionpay.upomp.tbow.utils;

public class MyBaseActivity {

	private static String packageName;

	public static void setPackageName(String name) {
		packageName = name;
	}

	public static int getResourceId(String type, String name) {
		try {
			return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}
}
