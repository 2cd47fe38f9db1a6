package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏论坛页面
 * 
 */

public class AnzhiGameBbsActivity extends BaseWebViewActivity {

	private static String webPath = "mweb";
	/**
	 * Resolved once, when the class is initialised, and shared by all instances.
	 */
	private static String requestUrl = BbsUrlProvider.getRequestUrl();
	private boolean firstLoad = true;
	private int loadCount = 0;

	@Override
	public String getActionTitle() {
		return this.getString("anzhi_game_bbs");
	}

	@Override
	public void initIntent(Intent data) {
	}


	@Override
	public String getRequestURL() {
		return requestUrl;
	}

	@Override
	public String getInterfaceName() {
		return "toBbsUrl";
	}

	@Override
	public JSONObject getMSG() {
		JSONObject obj = new JSONObject();
		// If the put fails, the error is logged and an object without the token is still returned.
		try {
			obj.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.error("AnzhiGameBbsActivity", e);
		}
		return obj;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public String getURL() {
		return webPath;
	}
	
	@Override
	protected void settingWeb(WebSettings webSettings) {
		super.settingWeb(webSettings);
		// Forum pages are always fetched from the network, never from the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  
	}
	

	@Override
	public TagInterface getJsCallJavaInterface() {
		return new AnzhiGameBbsJsCallJava(this);
	}

	@Override
	public void onNaviBack() {
		// Back leaves the activity when the WebView cannot go back, when fewer than two pages are
		// recorded in allUrl, or when it is on the page stored at allUrl index 1. In every other case
		// it steps back in WebView history. The key-back callback is notified each time the activity
		// is left.
		if (mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack()){ 
			if(allUrl.size() < 2 || mWebView.getUrl().equals(allUrl.get(1))) {
				if(AnzhiUserCenter.getInstance().getKeybackCall()!=null) {
					AnzhiUserCenter.getInstance().getKeybackCall().KeybackCall("anzhiBbs");
				}
				finish();
			}else{
				mWebView.goBack(); 
			}
		}else{
			if(AnzhiUserCenter.getInstance().getKeybackCall()!=null) {
				AnzhiUserCenter.getInstance().getKeybackCall().KeybackCall("anzhiBbs");
			}
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is always consumed here; other keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onNaviBack();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
}
