/*
 * Builds every server address from one base: the ucenter.server system property when it is set,
 * otherwise a fixed host chosen by isDevMode. It then appends api/ for requests and web/ for
 * pages. The other methods read device and network facts from Android system services, and most of
 * them catch failures and give an empty string instead. The files and storage paths are plain
 * static slots that stay null until a setter fills them.
 */
package com.priravan.usercenter.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Server addresses and device facts for the requests. The system property "ucenter.server"
 * (a base address such as http://127.0.0.1:8080/) points every address at another server.
 */
public class BbsUrlProvider {

	public static final String SERVER_SETTING = "ucenter.server";

	/**
	 * Public and mutable; consulted only when ucenter.server is unset, and read on each call, so
	 * changing it affects the next address built.
	 */
	public static boolean isDevMode = false;

	private static final String DEV_HOST = "http://dev.ucenter.example.com/";
	private static final String RELEASE_HOST = "http://ucenter.example.com/";

	private static String filesPath;
	private static String storagePath;

	private static String host() {
		String setting = System.getProperty(SERVER_SETTING);
		if (!TextUtils.isEmpty(setting)) {
			return setting.endsWith("/") ? setting : setting + "/";
		}
		return isDevMode ? DEV_HOST : RELEASE_HOST;
	}

	/** Base of the protocol requests; the API name follows it. */
	public static String getRequestUrl() {
		return host() + "api/";
	}

	/** Base of the web pages (pay, forum, feedback, charge). */
	public static String getBbsUrl() {
		return host() + "web/";
	}

	/** Base of the notice pages. */
	public static String getBaseUrl() {
		return host();
	}

	public static void setFilesPath(String path) {
		filesPath = path;
	}

	public static String getFilesPath() {
		return filesPath;
	}

	public static void setStoragePath(String path) {
		storagePath = path;
	}

	public static String getStoragePath() {
		return storagePath;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as no network rather than an error.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The active network's type name, such as WIFI or MOBILE; empty when no network is active.
		return info == null ? "" : info.getTypeName();
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getDeviceId(Context context) {
		try {
			// String.valueOf turns a null id into the text null, not an empty string; only an
			// exception, such as a missing permission, gives empty.
			return String.valueOf(telephony(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			return String.valueOf(telephony(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getTelNumber(Context context) {
		try {
			return String.valueOf(telephony(context).getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneNumber(Context context) {
		return getTelNumber(context);
	}

	public static String getNetServer(Context context) {
		return String.valueOf(telephony(context).getNetworkOperatorName());
	}

	public static String getNetOperator(Context context) {
		return getNetServer(context);
	}

	/** 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom, from the SIM's operator code. */
	public static int getOperatorType(Context context) {
		String op = telephony(context).getSimOperator();
		if (TextUtils.isEmpty(op)) {
			return 0;
		}
		if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
			return 1;
		}
		if (op.equals("46001") || op.equals("46006")) {
			return 2;
		}
		if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return 3;
		}
		return 0;
	}

	public static String getMac(Context context) {
		try {
			// Taken through the application context, because a WifiManager fetched from an
			// activity context can keep that activity alive on some Android versions.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return String.valueOf(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		return getMac(context);
	}

	public static String getScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Uses the current metrics, so the result follows the orientation, for example 1080x1920
		// in portrait.
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static String getScreenSize(Context context) {
		return getScreen(context);
	}

	public static String getIp(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Takes the first non-loopback address of four bytes, that is IPv4, and skips
					// IPv6; the order follows the system's interface list. If that list is null,
					// Collections.list throws and the catch returns empty.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Logger.e("BbsUrlProvider", e);
		}
		return "";
	}
}
