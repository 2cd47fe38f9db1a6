/*
 * Keeps drawables by URL in a map guarded by this object's lock. A miss starts a download on the
 * shared cached pool, stores the result under the same lock and posts the callback to the main
 * looper, so a later call finds the drawable in the map.
 */
package com.priravan.usercenter.sdk.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.priravan.usercenter.sdk.net.HttpRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads icons off the main thread and keeps them; null means "not yet", and the callback follows
 * on the main thread.
 */
public class ImageLoader {

	private final Map<String, Drawable> cache = new HashMap<String, Drawable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public synchronized Drawable loadDrawable(final String url, final ImageLoadCallback callback) {
		if (cache.containsKey(url)) {
			return cache.get(url);
		}
		ExecutorHolder.getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				android.graphics.Bitmap bitmap = HttpRequester.getInstance(null).loadBitmap(url);
				// A failed download caches nothing and calls nothing back, so the next call for
				// that URL tries again.
				if (bitmap == null) {
					return;
				}
				final Drawable drawable = new BitmapDrawable(bitmap);
				synchronized (ImageLoader.this) {
					cache.put(url, drawable);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onIconLoaded(drawable, url);
					}
				});
			}
		});
		return null;
	}

	public synchronized void clear() {
		cache.clear();
	}
}
