/*
 * The network call blocks, so this runs off the main thread. The result code and description are
 * then encoded for the game and posted to the main looper. The token is fixed at construction, so
 * a later change to the centre's session does not change which session is ended.
 */
package com.priravan.usercenter.sdk;

import android.os.Handler;
import android.os.Looper;

import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.protocol.LogoutProtocol;
import com.priravan.usercenter.sdk.util.ParamsEncoder;

/**
 * Ends the old session on the server, then tells the game (key_logout) on the main thread, where
 * the game may show a toast and open the login again.
 */
class LogoutRunnable implements Runnable {

	final AnzhiUserCenter center;
	private final String oldToken;

	LogoutRunnable(AnzhiUserCenter center, String oldToken) {
		this.center = center;
		this.oldToken = oldToken;
	}

	@Override
	public void run() {
		LogoutProtocol protocol = new LogoutProtocol(center.getContext(), center.getCPInfo(), oldToken);
		final String result = ParamsEncoder.encodeLogout(protocol.execute(), protocol.getDesc());
		// Without a callback the server logout still happens and nothing is posted.
		final AnzhiCallback callback = center.getCallback();
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onCallback(center.getCPInfo(), result);
				}
			});
		}
	}
}
