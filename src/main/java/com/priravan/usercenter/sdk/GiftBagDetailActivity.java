/*
 * Shows one gift bag taken from GameGiftActivity's adapter, loads its detail page into a WebView
 * and lets the user claim the bag. A click on the claim button runs ObtainGiftTask on
 * cachedThreadPool, and its result arrives in onHandlerMessage as message 200, which updates
 * giftBag and the status views. getMyActionBar and createView look up the views that initIntent
 * and the popup later write to, so they must run first. The activity registers as a GiftObserver
 * in createView and unregisters in onDestroy, and showNewGiftBadge reveals the new-gift badge
 * through message 10.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.inter.CompletionCallback;
import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.observer.GiftObserver;
import com.priravan.usercenter.sdk.observer.GiftObserverManager;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBagDetailActivity extends BaseWebViewActivity implements GiftObserver,
		View.OnClickListener {
	/**
	 * The bag being shown, set in initIntent; a successful claim writes its key, time and state
	 * into this object.
	 */
	GameGiftBag giftBag;
	private PopupWindow hintPopup;
	private TextView numView;
	private TextView timeView;
	private TextView nameView;
	private TextView statusView;
	private ImageView giftImage;
	private Button giftButton;
	private Button pendingButton;
	private LinearLayout giftIconLayout;
	TextView newGiftBadge;
	/**
	 * Kept so that the retry case can run the same task again with type 0.
	 */
	ObtainGiftTask obtainTask;
	/**
	 * Static, so it is shared by all instances; the last initIntent to run sets the URL that
	 * postWebView loads.
	 */
	private static String detailUrl;

	@Override
	public String getActionTitle() {
		return getString("anzhi_gift_detail");
	}

	@Override
	public View getMyActionBar() {
		// The base class builds the bar, and the gift views are looked up inside it; giftImage
		// later anchors the success popup.
		View view = super.getMyActionBar();
		giftIconLayout = (LinearLayout) findViewByName(view, "gift_bag_icon");
		newGiftBadge = (TextView) findViewByName(view, "gift_bag_new");
		giftImage = (ImageView) findViewByName(view, "bt_gift");
		giftIconLayout.setVisibility(View.VISIBLE);
		giftIconLayout.setOnClickListener(this);
		giftIconLayout.requestFocus();
		return view;
	}
	@Override
	public void onClick(View v) {
		if (v == giftIconLayout) {

			Intent intent = new Intent(this, GiftbagRecordActivity.class);
			startActivity(intent);
			// The record list opens at once, and RecordOpenedRunnable follows 500 ms later; the
			// user center's callback is notified only if one is set.
			postDelayed(new RecordOpenedRunnable(this), 500L);
			CompletionCallback blockCallback = AnzhiUserCenter
					.getInstance().getNbrCallback();
			if (blockCallback != null) {
				blockCallback.onComplete();
			}

		} else if (v == giftButton) {
			pendingButton = (Button) v;
			/** 领取礼包 **/
			Logger.d("GiftBagDetailActivity", giftBag.getGiftId());
			// The button shows an in-progress label until message 200 replaces the button through
			// updateGiftState.
			pendingButton.setText("领取中...");
			obtainTask = new ObtainGiftTask(this);
			Logger.d("GiftBagDetailActivity", obtainTask.toString());
			obtainTask.setCode(giftBag.getGiftId());
			// The first request uses type 1; the retry path in onHandlerMessage switches the same
			// task to type 0.
			obtainTask.setType(1);
			cachedThreadPool.execute(obtainTask);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onHandlerMessage(Message msg) {
		// Message 200 carries a String array: [0] is a status code, [1] is state text, and [2]/[3]
		// hold extra data. For example, {"2", text, "1500"} runs the task again after 1500 ms.
		switch (msg.what) {
		case 200:
			String[] pairs = (String[]) msg.obj;
			int codeOfName = Integer.valueOf(pairs[0]);
			String stateName = pairs[1];
			switch (codeOfName) {
			case 0:
				// Code 0 puts the bag name in the dialog, and the state text goes to the cancel
				// listener.
				showErrorDialog(giftBag.getActivityName() + "领取失败", stateName);
				break;
			case 1:
				/** 领取成功的情况 **/
				String obtainedKey = pairs[2];
				String obtainedTime = pairs[3];
				giftBag.setGiftKey(obtainedKey);
				giftBag.setObtainTime(obtainedTime);
				giftBag.setGiftState("已领取");
				updateGiftState(giftBag.getGiftState());
				PopupWindow giftPopup = showObtainSuccessHint();
				postDelayed(new Runnable() {
					@Override
					public void run() {
						giftPopup.dismiss();
					}
				}, 3000L);
				cachedThreadPool.execute(new ObtainedGiftRunnable(this));

				break;
			case 2:
				Logger.d("GiftBagDetailActivity", "再次请求获取礼包----");
				obtainTask.setType(0);
				postDelayed(new Runnable() {
					@Override
					public void run() {
						cachedThreadPool.execute(obtainTask);
					}
				}, Long.valueOf(pairs[2]));
				break;
			default:
				break;
			}
			break;
		case 10:
			newGiftBadge.setVisibility(View.VISIBLE);
			break;
		default:
			// Any other message code is treated as a failed claim.
			showToast("获取礼包失败", Toast.LENGTH_LONG);
			break;
		}

	}

	/**
	 * The title argument becomes the dialog's message under a fixed heading, and message is passed
	 * only to SetGiftStateClickListener.
	 */
	public void showErrorDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(title)
				.setNegativeButton("取消", new SetGiftStateClickListener(this,message))
				.show();
	}

	/**
	 * Builds and shows the success hint popup, stores it in hintPopup and returns it so the caller
	 * can dismiss it.
	 */
	public PopupWindow showObtainSuccessHint() {

		View iconView = View.inflate(this,
				getLayoutId("anzhi_obtain_gift_sc_hint"), null);
		hintPopup = new PopupWindow(this);
		hintPopup.setBackgroundDrawable(new BitmapDrawable());
		hintPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		hintPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		hintPopup.setOutsideTouchable(true);
		hintPopup.setFocusable(true);
		hintPopup.setContentView(iconView);
		// Anchored under the action-bar gift icon, so getMyActionBar must have run first.
		hintPopup.showAsDropDown(giftImage);
		return hintPopup;
	}

	@Override
	public void initIntent(Intent intent) {
		// Reads the launching intent via getIntent(), and position indexes
		// GameGiftActivity.instance's adapter, so that activity's static instance must be set.
		Bundle bundle = getIntent().getExtras();
		int position = bundle.getInt("position");
		giftBag = GameGiftActivity.instance.getAdapter().getItem(position);
		detailUrl = giftBag.getDetailUrl();
		String residueNum = bundle.getString("residuenumtoday");
		int number = bundle.getInt("IsnewGift");

		updateGiftState(giftBag.getGiftState());
		nameView.setText(giftBag.getActivityName());
		numView.setText(getString("anzhi_gift_bag_residue_num", residueNum));
		timeView.setText(getString("anzhi_gift_end_time", giftBag.getEndTime()));
		// The IsnewGift extra is used directly as a View visibility constant, so the sender must
		// pass VISIBLE, INVISIBLE or GONE.
		newGiftBadge.setVisibility(number);
	}

	public void updateGiftState(String giftState) {

		// Only the "立即领取" state shows the clickable button, with that text; every other state is
		// shown as plain status text.
		if (giftState.equals("立即领取")) {
			statusView.setVisibility(View.GONE);
			giftButton.setVisibility(View.VISIBLE);
			giftButton.setText(giftState);
		} else {
			giftButton.setVisibility(View.GONE);
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(giftState);
		}
	}

	@Override
	public View createView() {
		GiftObserverManager.getInstance(this).register(this);
		mRootView = View
				.inflate(this, getLayoutId("anzhi_giftbag_detail"), null);

		nameView = (TextView) findViewByName(mRootView, "tv_name");
		numView = (TextView) findViewByName(mRootView, "tv_num");
		timeView = (TextView) findViewByName(mRootView, "tv_time");
		giftButton = (Button) findViewByName(mRootView, "bt_gift_status");
		giftButton.setOnClickListener(this);
		statusView = (TextView) findViewByName(mRootView, "tv_gift_status");
		mProgress = (ProgressBar) findViewByName(mRootView, "progressBar_top");

		mWebView = (WebView) findViewByName(mRootView, "webView");
		mErrorLay = (RelativeLayout) findViewByName(mRootView, "errorLay");
		mErrorLay.setOnClickListener(this);
		mWebView.setWebChromeClient(mChromClient);
		mWebView.setWebViewClient(mWebViewClient);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);

		// Cached pages are used when present, and the network only otherwise.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		return mRootView;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public TagInterface getJsCallJavaInterface() {
		return new NoticeDetailJsCallJava(this);
	}

	@Override
	public String getURL() {
		return null;
	}

	@Override
	public String getRequestURL() {
		return detailUrl;
	}

	@Override
	protected void postWebView() {
		String url = getRequestURL();
		Logger.d("", "WebView postUrl = " + url);
		mWebView.loadUrl(url);
	}

	@Override
	public String getInterfaceName() {
		return "toNoticeDetail";
	}

	@Override
	public JSONObject getMSG() {
		// Holds the current time and the session token; a JSONException is logged, and the object
		// is returned with whatever was added.
		JSONObject msgObject = new JSONObject();
		try {
			msgObject.put("time", getTime());
			String sessionToken = AnzhiUserCenter.getInstance()
					.getSessionToken();
			msgObject.put("sessiontoken", sessionToken);
		} catch (JSONException e) {
			Logger.e("", e);
		}
		return msgObject;
	}

	@Override
	public void showNewGiftBadge() {

		// Handled as case 10 in onHandlerMessage, which makes the badge visible.
		sendMessage(10);

	}

	@Override
	protected void onDestroy() {
		GiftObserverManager.getInstance(this).unregister(this);

		super.onDestroy();
	}

}
