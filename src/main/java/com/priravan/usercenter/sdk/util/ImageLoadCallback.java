/*
 * The drawable arrives with its URL, so one callback can serve several icons.
 */
package com.priravan.usercenter.sdk.util;

import android.graphics.drawable.Drawable;

/**
 * Told on the main thread when an icon has loaded.
 */
public interface ImageLoadCallback {
	void onIconLoaded(Drawable drawable, String url);
}
