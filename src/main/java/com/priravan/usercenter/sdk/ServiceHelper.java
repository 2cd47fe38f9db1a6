/*
 * Drives the work that follows a login. refresh shows the hint and the notice, enables the float
 * menu items and runs both polls once. Each poll hands its network call to the cached thread pool,
 * then reschedules itself on a main-looper Handler through schedule. Gift totals return to the
 * main thread in GiftCountRunnable, which compares them with giftTotal to detect new gifts.
 * release drops every pending callback.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.priravan.usercenter.sdk.data.NewGiftBagNotifier;
import com.priravan.usercenter.sdk.inter.RemindCallback;
import com.priravan.usercenter.sdk.item.RemindMrg;
import com.priravan.usercenter.sdk.observer.GiftObserverManager;
import com.priravan.usercenter.sdk.protocol.GiftBagListProtocol;
import com.priravan.usercenter.sdk.protocol.SysMsgListProtocol;
import com.priravan.usercenter.sdk.util.ExecutorHolder;

import java.util.Arrays;
import java.util.List;

/**
 * What follows a login: the login hint and any unread notice on the game's activity, the message
 * and gift items of the float menu, and the background refresh of messages and gifts at
 * UserCenterConfig's intervals (0: none).
 */
public class ServiceHelper {

	private static ServiceHelper instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	/**
	 * Last gift total seen; -1 means there is no baseline yet, so the first poll after a login
	 * only records the count.
	 */
	private int giftTotal = -1;

	private final Runnable pollMessages = new Runnable() {
		@Override
		public void run() {
			ExecutorHolder.getCachedThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					new SysMsgListProtocol(context, AnzhiUserCenter.getInstance().getCPInfo()).execute();
				}
			});
			schedule(this, "message");
		}
	};

	private final Runnable pollGifts = new Runnable() {
		@Override
		public void run() {
			ExecutorHolder.getCachedThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					GiftBagListProtocol protocol = new GiftBagListProtocol(context, 0, 1);
					if (protocol.execute() == 200) {
						// The count is handed back to the main thread, so giftTotal is only read
						// and written there.
						handler.post(new GiftCountRunnable(protocol.getTotal()));
					}
				}
			});
			schedule(this, "gift");
		}
	};

	/** Compares the gift count on the main thread; a larger one than before is a new gift. */
	private class GiftCountRunnable implements Runnable {
		private final int total;

		GiftCountRunnable(int total) {
			this.total = total;
		}

		@Override
		public void run() {
			// Example: with a baseline of 5, a total of 7 flags a new gift; a later 6 flags
			// nothing and lowers the baseline to 6.
			if (giftTotal >= 0 && total > giftTotal) {
				context.getSharedPreferences(AnzhiUserCenter.NEW_MEAAAGE, Context.MODE_PRIVATE).edit()
						.putBoolean(AnzhiUserCenter.getInstance().getUserInfo().getUid() + "gift", true).commit();
				NewGiftBagNotifier.getInstance(context).notifyNewGiftBag();
				GiftObserverManager.getInstance(context).notifyObservers();
				RemindCallback remind = AnzhiUserCenter.getInstance().getOnreferdate();
				if (remind != null) {
					remind.onRemind(new RemindMrg("gift", true), 1);
				}
			}
			giftTotal = total;
		}
	}

	public static synchronized ServiceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceHelper();
		}
		// The context is replaced by the application context on every call, so the polls never
		// hold an activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	private void schedule(Runnable poll, String key) {
		UserCenterConfig config = UserCenterConfig.getInstance();
		List<String> keys = Arrays.asList(config.getTabKeys().split(","));
		String[] intervals = config.getTabIntervals().split(",");
		// Keys and intervals are parallel comma lists: with keys "message,gift" and intervals
		// "60000,300000", gifts poll every 300000 ms. A missing key gives 0, which stops that
		// poll.
		long interval = keys.contains(key) ? Long.parseLong(intervals[keys.indexOf(key)]) : 0;
		// Removing the callback first keeps a single pending chain per poll, even when refresh or
		// start runs again.
		handler.removeCallbacks(poll);
		if (interval > 0) {
			handler.postDelayed(poll, interval);
		}
	}

	/** Starts the background refresh. */
	void start() {
		schedule(pollMessages, "message");
		schedule(pollGifts, "gift");
	}

	/** After a login: the hint, the notice, the menu items, and the refresh from now on. */
	public void refresh() {
		Context game = AnzhiUserCenter.getInstance().getContext();
		NoticeAndLoginHintShow show = NoticeAndLoginHintShow.getInstance();
		show.showNoticeDialog(game);
		show.showLoginToast(AnzhiUserCenter.getInstance().getUserInfo().getLoginName());
		FloatIconManager.getInstance().setItemEnabled(true, "message");
		FloatIconManager.getInstance().setItemEnabled(true, "gift");
		// Reset so that the new user's count is not compared with the previous user's.
		giftTotal = -1;
		pollGifts.run();
		pollMessages.run();
	}

	/** Stops the background refresh. */
	void release() {
		handler.removeCallbacksAndMessages(null);
	}
}
