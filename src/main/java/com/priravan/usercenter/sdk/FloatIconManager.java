/*
 * A process-wide singleton. init must run first: it adds the icon to the host activity's content
 * and keeps the activity and the preferences for later menus. Each icon click rebuilds the menu
 * from UserCenterConfig's three comma-separated lists, matched by index. Clicking an enabled item
 * closes the dialog, clears that item's news flag and opens the screen for its key. setItemEnabled
 * only affects menus built afterwards.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * The floating icon over the game activity. Its click opens dialog, the menu of the tabs that
 * UserCenterConfig flags 1; a disabled item shows grey and does nothing. An item with news for
 * the user ("new_message" preferences, uid + key) is marked until it is opened.
 */
class FloatIconManager implements View.OnClickListener {

	/**
	 * Created lazily under the class lock. As a static field it outlives any one activity, and
	 * each init replaces the activity and prefs it holds.
	 */
	private static FloatIconManager instance;
	Dialog dialog;
	View icon;
	private Activity activity;
	private SharedPreferences prefs;
	/**
	 * Keys whose items show as disabled; a key not in the set is enabled, and reset empties the
	 * set.
	 */
	private final Set<String> disabled = new HashSet<String>();

	static synchronized FloatIconManager getInstance() {
		if (instance == null) {
			instance = new FloatIconManager();
		}
		return instance;
	}

	void init(Activity activity, SharedPreferences prefs) {
		this.activity = activity;
		this.prefs = prefs;
		TextView view = new TextView(activity);
		// The icon is a plain text view labelled "菜单" (menu), pinned to the left edge and centred
		// vertically.
		view.setText("菜单");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(0xFF2E7D32);
		view.setPadding(16, 16, 16, 16);
		view.setOnClickListener(this);
		activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		icon = view;
	}

	void show() {
		icon.setVisibility(View.VISIBLE);
	}

	void hide() {
		icon.setVisibility(View.GONE);
	}

	void setItemEnabled(boolean enabled, String key) {
		if (enabled) {
			disabled.remove(key);
		} else {
			disabled.add(key);
		}
	}

	/** Back to the first state: every item enabled, the menu closed. */
	void reset() {
		disabled.clear();
		// dialog stays null until the first menu is shown.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// The manager listens to the icon and to every menu item, so the clicked view decides the
		// branch; a disabled item is ignored.
		if (v == icon) {
			showMenu();
		} else if (v.isEnabled()) {
			dialog.dismiss();
			// Each item's tag holds its key.
			open((String) v.getTag());
		}
	}

	private void showMenu() {
		UserCenterConfig config = UserCenterConfig.getInstance();
		// The three lists are read at the same index, so names and flags need at least as many
		// entries as keys. For example, keys "gift,forum" with flags "1,0" show only the gift
		// item.
		String[] names = config.getTabNames().split(",");
		String[] keys = config.getTabKeys().split(",");
		String[] flags = config.getTabFlags().split(",");
		String uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		for (int i = 0; i < keys.length; i++) {
			if ("1".equals(flags[i])) {
				TextView item = new TextView(activity);
				// News is a boolean stored under uid followed by key: uid "42" with key "gift"
				// reads "42gift", and true appends " (新)" to the name.
				item.setText(prefs.getBoolean(uid + keys[i], false) ? names[i] + " (新)" : names[i]);
				item.setTag(keys[i]);
				item.setEnabled(!disabled.contains(keys[i]));
				// Disabled items are drawn grey, enabled ones dark.
				item.setTextColor(item.isEnabled() ? 0xFF212121 : 0xFF9E9E9E);
				item.setPadding(32, 24, 32, 24);
				item.setOnClickListener(this);
				menu.addView(item);
			}
		}
		// A new dialog is made on every icon click and replaces the reference to any earlier one.
		dialog = new Dialog(activity);
		dialog.setContentView(menu);
		dialog.show();
	}

	private void open(String key) {
		// The news flag is removed before the screen opens, so the next menu built shows no mark;
		// commit writes synchronously.
		prefs.edit().remove(AnzhiUserCenter.getInstance().getUserInfo().getUid() + key).commit();
		AnzhiUserCenter center = AnzhiUserCenter.getInstance();
		// A key with no branch here only has its flag cleared.
		if ("personal".equals(key)) {
			center.viewUserInfo(activity);
		} else if ("userver".equals(key)) {
			center.feedback(activity);
		} else if ("gift".equals(key)) {
			activity.startActivity(new Intent(activity, GameGiftActivity.class));
		} else if ("forum".equals(key)) {
			activity.startActivity(new Intent(activity, AnzhiGameBbsActivity.class));
		} else if ("message".equals(key)) {
			activity.startActivity(new Intent(activity, AnzhiMessageActivity.class));
		} else if ("game".equals(key)) {
			activity.startActivity(new Intent(activity, GameCenterActivity.class));
		}
	}
}
