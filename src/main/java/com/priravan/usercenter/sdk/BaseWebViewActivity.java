/*
 * Base for SDK screens that show a web page inside the BaseActivity frame. createView inflates
 * "anzhi_webview", attaches the chrome and web clients, and exposes an optional JavaScript bridge
 * named "Android". onCreate then reads the intent, calls the clearCache hook, and postWebView
 * POSTs to the BBS base URL plus the subclass path and an appKey query. The request body is a JSON
 * envelope of head, msg, device, tel and ext, encrypted with the CP secret. Back navigation steps
 * through web history before it finishes the screen, and handler message 0 swaps in the error
 * layout, which closes the screen when tapped.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.CryptoUtils;
import com.priravan.usercenter.sdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public abstract class BaseWebViewActivity extends BaseActivity implements
		OnClickListener {
	protected RelativeLayout mErrorLay;

	protected WebView mWebView;

	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * This ProgressBar hides BaseActivity's Dialog field of the same name inside this class, so
	 * BaseActivity's dismissProgress still acts on the dialog.
	 */
	protected ProgressBar mProgress;

	protected WebChromeClient mChromClient = new WebChromeHandler(this);

	protected WebViewClient mWebViewClient = new WebViewHandler(this);

	private String errorMessage;

	protected View mRootView;

	public abstract String getInterfaceName();

	public abstract JSONObject getMSG();

	public abstract JSONObject getEXT();

	public abstract void initIntent(Intent data);

	public abstract TagInterface getJsCallJavaInterface();

	public abstract String getURL();

	public List allUrl;

	/**
	 * Resolved once when the class loads and shared by every instance.
	 */
	private static final String requestUrl = BbsUrlProvider.getBbsUrl();

	/**
	 * Refreshed on each getPostData call and null before the first one.
	 */
	private String time;

	public String getTime() {
		return time;
	}

	@Override
	public View createView() {
		View webView = View.inflate(this, getLayoutId("anzhi_webview"), null);
		mProgress = (ProgressBar) findViewByName(webView, "progressBar_top");
		mWebView = (WebView) findViewByName(webView, "webView");
		mErrorLay = (RelativeLayout) findViewByName(webView, "errorLay");
		mErrorLay.setOnClickListener(this);

		mWebView.setWebChromeClient(mChromClient);
		mWebView.setWebViewClient(mWebViewClient);
		if (getJsCallJavaInterface() != null) {
			// Page scripts reach the subclass's TagInterface under the name "Android".
			mWebView.addJavascriptInterface(getJsCallJavaInterface(), "Android");
		}
		
		WebSettings webSettings = mWebView.getSettings();
		settingWeb(webSettings);

		allUrl = new ArrayList();
		return webView;
	}
	
	protected void settingWeb(WebSettings webSettings){
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setDomStorageEnabled(true);// DOM存储
		webSettings.setPluginsEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	protected void clearCache() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// When isOnKeyDownExit has just gone back one web page, the key is consumed here;
		// otherwise BaseActivity handles it through onNaviBack.
		if (isOnKeyDownExit(keyCode)) {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public boolean isOnKeyDownExit(int keyCode) {
		// Returns false only for the back key when the WebView is visible and has history, and in
		// that case it has already gone back one page.
		boolean bRet = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.getVisibility() == View.VISIBLE) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					bRet = false;
				}
			}
		}
		return bRet;
	}

	

	@Override
	public void onNaviBack() {
		// Overrides the base version without calling usebackCall, so the KeybackCall is not
		// notified here.
		if (mWebView.getVisibility() == View.VISIBLE) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else
				finish();
		} else
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs createView first, so mWebView exists before postWebView uses it.
		super.onCreate(savedInstanceState);
		initIntent(getIntent());
		clearCache();
		postWebView();
	}

	protected void postWebView() {
		// With an empty interface name the query is "?appKey=K"; with name "pay" it becomes
		// "?interfaceName=pay&appKey=K". CP info must already be set, since getCPInfo is
		// dereferenced.
		String extVar = "";
		if (TextUtils.isEmpty(getInterfaceName()))
			extVar = "?appKey="
					+ AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
		else
			extVar = "?interfaceName=" + this.getInterfaceName() + "&appKey="
					+ AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
		String postUrl = getRequestURL() + getURL() + extVar;
		Logger.debug("BaseWebViewActivity", "WebView postUrl = " + postUrl);
		// getPostData runs once for this log line and again for encryption, and each run refreshes
		// time.
		Logger.debug("BaseWebViewActivity", "WebView postdata " + getPostData());
		String appSecret = AnzhiUserCenter.getInstance().getCPInfo().getSecret();
		String encryptData = CryptoUtils.encrypt(getPostData(), appSecret);
		mWebView.postUrl(postUrl, EncodingUtils.getBytes(encryptData, "UTF-8"));
	}
	

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		// Message 0 carries the error text in obj and replaces the WebView with the error layout.
		case 0:
			mWebView.setVisibility(View.GONE);
			mErrorLay.setVisibility(View.VISIBLE);
			errorMessage = (String) msg.obj;
			break;
		default:
			break;
		}
	}

	public String getPostData() {
		JSONObject data = new JSONObject();
		// If building fails, the error is logged and whatever was already put is still returned;
		// sign is sent empty.
		try {
			time = formatTime();
			JSONObject head = new JSONObject();
			head.put("appkey", AnzhiUserCenter.getInstance().getCPInfo().getAppKey());
			head.put("version", getVersion());
			head.put("sign", "");
			head.put("time", time);
			data.put("head", head);
			JSONObject body = new JSONObject();
			body.put("msg", getMSG());

			JSONObject device = new JSONObject();
			device.put("deviceid", BbsUrlProvider.getDeviceId(this));
			device.put("OS", "android");
			device.put("os_ver", Build.VERSION.RELEASE);
			device.put("net_type", BbsUrlProvider.getNetType(this));
			device.put("appversion", BbsUrlProvider.getAppVersion(this));
			device.put("channel", "Anzhi");
			device.put("serverid", AnzhiUserCenter.getInstance().getServerId());
			device.put("device_type", Build.MODEL);
			device.put("net_server", BbsUrlProvider.getNetOperator(this));
			device.put("screen", BbsUrlProvider.getScreenSize(this));
			device.put("imsi", BbsUrlProvider.getImsi(this));
			device.put("mac", BbsUrlProvider.getMacAddress(this));
			device.put("sdk", Build.VERSION.SDK);
			body.put("device", device);
			body.put("tel", BbsUrlProvider.getPhoneNumber(this));
			body.put("ext", getEXT());
			data.put("body", body);
		} catch (Exception e) {
			Logger.error("BaseWebViewActivity", e);
		}
		return data.toString();
	}

	public String getVersion() {
		return "1.0";
	}

	/**
	 * Key names that match the literals getPostData writes.
	 */
	public static final String MSG = "msg";
	public static final String HEADER = "head";
	public static final String BODY = "body";
	public static final String DEVICE = "device";
	public static final String VERSION = "version";
	public static final String SIGN = "sign";
	public static final String TIME = "time";
	public static final String DEVICEID = "deviceid";
	public static final String OS = "OS";
	public static final String OSVERSION = "os_ver";
	public static final String NETTYPE = "net_type";
	public static final String APPKEY = "appkey";
	public static final String CHANNEL = "channel";
	public static final String TEL = "tel";
	public static final String APPVERSION = "appversion";
	public static final String EXT = "ext";

	public String getRequestURL() {
		return requestUrl;
	}

	private String formatTime() {
		// Yields a 14-digit local timestamp in yyyyMMddHHmmss order.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return simpleDateFormat.format(new Date(System.currentTimeMillis()));
	}

	@Override
	public void onClick(View v) {
		if (v == mErrorLay) {
			finish();
		}

	}
	
	/**
	 * Default hooks that return false; subclasses override them to handle script dialogs.
	 */
	public boolean onJsCallConfirm(WebView view, String url, String message, JsResult result){
		return false;
	}
	
	public boolean onJsCallAlert(WebView view, String url, String message, JsResult result){
		return false;
	}
	
	
	public boolean onJsCallPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result){
		return false;
	}
	
	
}
