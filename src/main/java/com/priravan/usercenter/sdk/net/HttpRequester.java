/*
 * Performs blocking HTTP calls for the protocols. request encrypts the JSON with the secret, posts
 * it as a form beside the app key and returns the reply body; loadBitmap fetches and decodes an
 * image. Both read through readAll and turn any failure into null after logging it, so callers
 * test for null instead of catching. Android forbids network calls on the main thread, so both
 * must run on another thread.
 */
package com.priravan.usercenter.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.priravan.usercenter.sdk.util.CryptoUtils;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a request to the user-center server: the JSON encrypted with the app secret, beside the
 * app key. Returns the reply text, or null when the server cannot be reached.
 */
public class HttpRequester {

	/**
	 * Milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 15000;
	private static HttpRequester instance;

	private HttpRequester() {
	}

	/**
	 * The context is not used; one shared instance serves every caller.
	 */
	public static synchronized HttpRequester getInstance(Context context) {
		if (instance == null) {
			instance = new HttpRequester();
		}
		return instance;
	}

	public String request(String params, String appKey, String secret, String url) {
		HttpURLConnection conn = null;
		try {
			// String.valueOf turns a null key into the text "null" rather than failing. Both
			// values are URL-encoded because the body is sent as form data.
			String form = "appkey=" + URLEncoder.encode(String.valueOf(appKey), "UTF-8") + "&data="
					+ URLEncoder.encode(CryptoUtils.encrypt(params, secret), "UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 yields null, the same as when the server cannot be
			// reached.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			Logger.e("HttpRequester", e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early null return.
				conn.disconnect();
			}
		}
	}

	public Bitmap loadBitmap(String url) {
		try {
			byte[] data = readAll(new URL(url).openStream());
			// BitmapFactory gives null when the bytes are not a decodable image.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			Logger.e("HttpRequester", e);
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int len;
		while ((len = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, len);
		}
		in.close();
		return buffer.toByteArray();
	}
}
