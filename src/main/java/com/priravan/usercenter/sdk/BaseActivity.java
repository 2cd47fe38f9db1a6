/*
 * Base screen for the SDK. onCreate inflates the shared "anzhi_actionbar" layout, finds its views
 * by resource name through reflection on the app's R classes, and places the view returned by
 * createView into "container". Every instance registers in a static list and leaves it in
 * onDestroy, which lets finishAll close all SDK screens at once. The id of the creating thread is
 * recorded so that toasts requested from other threads go through the handler. The sendMessage
 * helpers queue messages on that same ActivityHandler.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.BaseProtocol;
import com.priravan.usercenter.sdk.util.ExecutorHolder;
import com.priravan.usercenter.sdk.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * AnzhiLib 基础Activity
 */
public abstract class BaseActivity extends android.app.Activity {
	private RelativeLayout actionBar;
	private TextView titleView;
	private LinearLayout backButton;
	
	public abstract void onHandlerMessage(Message msg);

	public abstract String getActionTitle();

	public abstract View createView();
	
	private ImageView closeButton;
	
	public void setActionVisibility(boolean visible){
		if(visible){
			actionBar.setVisibility(View.VISIBLE);
		}
		else{
			actionBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Static registry of live instances: onCreate adds to it, onDestroy removes from it, and
	 * finishAll empties it.
	 */
	private static List activities = new ArrayList();

	protected static List sPayAcitivitys = new ArrayList();

	protected Dialog mProgress;

	/**
	 * Thread id taken in onCreate and onNewIntent; showToast compares the current thread id with
	 * it.
	 */
	private int tid;

	protected ExecutorService cachedThreadPool = ExecutorHolder
			.getCachedThreadPool();

	protected ExecutorService singleThreadExecutor = ExecutorHolder
			.getSingleThreadExecutor();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		activities.add(this);

		// Must be called before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		tid = Process.myTid();

		// The layout has to contain the ids actionbar, txt_title, ib_pay_close, btn_back and
		// container, since the listeners set below assume each of these lookups finds a view.
		View rootView = getMyActionBar();
		rootView.setBackgroundColor(getBackGroundColor());
		
		setContentView(rootView);

		actionBar = (RelativeLayout) findViewByName(rootView, "actionbar");
		titleView = (TextView) findViewByName(rootView, "txt_title");
		
		closeButton = (ImageView) findViewByName(rootView, "ib_pay_close");
		
		String title = getActionTitle();
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
		closeButton.setOnClickListener(new ClosePayActivitiesListener(this));
		backButton = (LinearLayout) findViewByName(rootView, "btn_back");
		backButton.setOnClickListener(new NaviBackListener(this));
		RelativeLayout container = (RelativeLayout) findViewByName(rootView,
				"container");
		// createView may return null, which leaves the container empty.
		View childView = createView();
		if (childView != null) {
			container.addView(childView, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}
	
	// 返回当前界面需要执行的方法
	protected void backCall(Boolean notify, String currentInterface) {
		// Notifies the game's KeybackCall only when notify is true and a callback is registered.
		if (notify && AnzhiUserCenter.getInstance().getKeybackCall() != null) {
			AnzhiUserCenter.getInstance().getKeybackCall().KeybackCall(currentInterface);
		}
	}

	public void usebackCall() {		
		// Passes false, so the default back path never reaches the KeybackCall.
		backCall(false,"st");
	}
	
	public int getBackGroundColor() {
		return Color.WHITE;
	}

	public View getMyActionBar() {
		return View.inflate(this, getLayoutId("anzhi_actionbar"), null);
	}

	public void onNaviBack() {		
		usebackCall();
		finish();
	}

	protected TextWatcher mWatcher = new InputWatcher(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		// The back key is consumed here by onNaviBack and returns true, so super never handles it
		// as well.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			onNaviBack();
			retValue = true;
		}
		else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return  retValue;
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		tid = Process.myTid();
	}

	Handler handler = new ActivityHandler(this);

	public void post(Runnable runnable) {
		handler.post(runnable);
	}

	public void postDelayed(Runnable runnable, long delay) {
		handler.postDelayed(runnable, delay);
	}

	public void showToast(int resId, int duration) {
		// On the recorded thread the toast is shown directly; from any other thread it is posted
		// through the handler.
		if (Process.myTid() == tid) {
			Toast.makeText(this, resId, duration).show();
		} else {
			post(new ShowToastRunnable(this, resId, duration));
		}
	}

	public void showToast(String msg, int duration) {
		if (Process.myTid() == tid) {
			Toast.makeText(this, msg, duration).show();
		} else {
			post(new LogToastRunnable(this, msg, duration));
		}
	}

	private void showProgress(int themeId) {
		// Each call builds a new Dialog and overwrites mProgress, so dismissProgress only reaches
		// the most recent dialog.
		mProgress = new Dialog(this, themeId);
		mProgress.addContentView(View.inflate(this,
				getLayoutId("anzhi_progress_loading"), null),
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		mProgress.show();
	}

	public void showProgressDialogFullScreen() {
		showProgress(getThemeId("Transparent"));
	}

	public void showProgressDialogNoFullScreen() {
		showProgress(getThemeId("Transparent_no_fullscreen"));
	}

	public void dismissProgress() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	public void sendMessage(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	public void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	public void sendMessage(int what, int arg1, int arg2) {
		handler.obtainMessage(what, arg1, arg2).sendToTarget();
	}

	/**
	 * finish only schedules destruction, so the list is not changed while this loop runs; clear
	 * then empties it, and the later onDestroy removes find nothing.
	 */
	public static void finishAll() {
		for (int i = 0; i < activities.size(); ++i) {
			Activity activity = (Activity) activities.get(i);
			if (activity != null) {
				activity.finish();
			}
		}
		activities.clear();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activities.remove(this);
	}

	protected int getStringId(String name) {
		return getResourceId("string", name);
	}

	protected String getString(String name) {
		return getResources().getString(getStringId(name));
	}

	protected String getString(String name, Object... args) {
		return getResources().getString(getStringId(name), args);
	}

	protected int getDimenId(String name) {
		return getResourceId("dimen", name);
	}

	protected int getColorId(String name) {
		return getResourceId("color", name);
	}

	protected int getDrawableId(String name) {
		return getResourceId("drawable", name);
	}

	protected int getThemeId(String name) {
		return getResourceId("style", name);
	}

	protected int getLayoutId(String name) {
		return getResourceId("layout", name);
	}

	protected View findViewByName(View rootView, String name) {
		int id = getResourceId("id", name);
		return rootView.findViewById(id);
	}

	protected int getResourceId(String type, String name) {
		// Returns -1 when either argument is null or the lookup fails; for example, ("layout",
		// "anzhi_actionbar") reads the field anzhi_actionbar of <package>.R$layout.
		int resId = -1;
		if (type == null || name == null) {
			return resId;
		}
		try {
			// The R class is searched under the app's package name, so the resources must be
			// generated in that package.
			Class c = Class.forName(this.getPackageName() + ".R" + "$" + type);
			Field field = c.getField(name);
			Object object = c.newInstance();
			resId = Integer.parseInt(field.get(object).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}

	public void doAsync(BaseActivity activity) {
		// Starts a BaseLoadTask built with this activity and the given one.
		new BaseLoadTask(this, activity).execute();
	}

	/**
	 * Empty default that subclasses override to receive a result.
	 */
	protected void onPostExecute(int errorCode, String errorMsg, Object t) {

	}

	BaseProtocol protocol;

	protected BaseProtocol getProtocol() {
		return protocol;
	}

	protected void setProtocol(BaseProtocol protocol) {
		this.protocol = protocol;
	}

	protected void changeButtonStatus(Button button, CharSequence s,
			int minLength) {
		// Enables the button when the input length is at least minLength; with minLength 6,
		// "abcde" (5 characters) disables it.
		if (s.length() >= minLength) {
			button.setEnabled(true);
			Logger.debug("BaseActivity","按钮可用");
		} else {
			button.setEnabled(false);
		}
	}
	
	protected void changeButtonStatusByInput(int editId,
			CharSequence s) {
		
	}

}
