/*
 * Base of every user-center request. A subclass supplies the body, an optional head, the API name
 * and a reply parser; execute assembles {head, body, device}, posts it to the request URL plus the
 * API name, and stores the reply. The reply's msg and data are decrypted with the app secret, and
 * the value parseResponse returns for the data becomes the result. Building and sending run on the
 * calling thread. Code is -1 and the description and result are null until execute has run.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.net.HttpRequester;
import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.CryptoUtils;
import com.priravan.usercenter.sdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the user-center server: {head, body, device} posted under the API name; the
 * reply's code, description and data are kept. -1 means the server could not be reached.
 */
public abstract class BaseProtocol {

	protected Context context;
	protected CPInfo cpInfo;
	protected String requestPrefix = BbsUrlProvider.getRequestUrl();
	protected JSONObject response;

	/** The head's time, fixed for the instance so that getParams and getSignKey agree. */
	private final String requestTime;
	private boolean executed;
	/**
	 * Stays -1 until a request returns a code; a reply with no code field also gives -1.
	 */
	private int code = -1;
	private String desc;
	private Object result;

	public BaseProtocol(Context context, CPInfo cpInfo) {
		this.context = context;
		this.cpInfo = cpInfo;
		this.requestTime = currentTime();
	}

	public abstract JSONObject buildRequestBody();

	public abstract JSONObject buildHeaders();

	public abstract String getApiName();

	public abstract Object parseResponse(int code, JSONObject json);

	/**
	 * Rebuilt on every request. The channel here is a fixed string, not the CPInfo channel.
	 */
	protected JSONObject buildDeviceParams() {
		JSONObject device = new JSONObject();
		try {
			device.put("deviceid", BbsUrlProvider.getDeviceId(context));
			device.put("os", "android");
			device.put("os_ver", Build.VERSION.RELEASE);
			device.put("net_type", BbsUrlProvider.getNetType(context));
			device.put("appversion", BbsUrlProvider.getAppVersion(context));
			device.put("channel", "anzhi");
		} catch (JSONException e) {
			Logger.logException("BaseProtocol", e);
		}
		return device;
	}

	protected String currentTime() {
		// Locale.US keeps the digits ASCII whatever the device language; the clock and time zone
		// are the device's.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/**
	 * Uses a fresh time, not requestTime, so its value can differ from the head's time.
	 */
	protected String encryptedTime() {
		return CryptoUtils.encrypt(currentTime(), cpInfo.getSecret());
	}

	/** The request as it is sent: the head is buildHeaders(), or the app key, time and sign. */
	private JSONObject buildRequest() {
		JSONObject json = new JSONObject();
		try {
			JSONObject head = buildHeaders();
			// Every subclass shown returns null here, so the head is always built and signed at
			// this point.
			if (head == null) {
				head = new JSONObject();
				head.put("appkey", cpInfo.getAppKey());
				head.put("time", requestTime);
				head.put("sign", getSignKey());
			}
			json.put("head", head);
			json.put("body", buildRequestBody());
			json.put("device", buildDeviceParams());
		} catch (JSONException e) {
			Logger.logException("BaseProtocol", e);
		}
		return json;
	}

	public int execute() {
		code = sendRequest(buildRequest());
		executed = true;
		return code;
	}

	public int request() {
		return execute();
	}

	protected int sendRequest(JSONObject json) {
		// Returns -1 with no network call when cpInfo is null.
		if (cpInfo == null) {
			return -1;
		}
		String raw = HttpRequester.getInstance(context).request(json.toString(), cpInfo.getAppKey(),
				cpInfo.getSecret(), requestPrefix + getApiName());
		if (TextUtils.isEmpty(raw)) {
			return -1;
		}
		try {
			response = new JSONObject(raw);
			int replyCode = response.optInt("code", -1);
			desc = CryptoUtils.decrypt(response.optString("msg"), cpInfo.getSecret());
			String data = CryptoUtils.decrypt(response.optString("data"), cpInfo.getSecret());
			// An empty data field becomes an empty object, so parseResponse never receives null.
			result = parseResponse(replyCode, TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data));
			return replyCode;
		} catch (JSONException e) {
			Logger.logException("BaseProtocol", e);
			return -1;
		}
	}

	public int getCode() {
		return code;
	}

	public int getResponseCode() {
		return getCode();
	}

	/** Runs the request first if it has not run yet. */
	public int getStatusCode() {
		if (!executed) {
			// Through this getter the request runs at most once; execute itself sends again each
			// time it is called.
			execute();
		}
		return getCode();
	}

	public String getDesc() {
		return desc;
	}

	public String getResponseDesc() {
		return getDesc();
	}

	public String getMessage() {
		return getDesc();
	}

	public Object getResult() {
		return result;
	}

	public Object getResponseData() {
		return getResult();
	}

	public Object getData() {
		return getResult();
	}

	public String getParams() {
		// Builds the request again, so the subclass body is rebuilt, while the head time stays the
		// same.
		return buildRequest().toString();
	}

	public String getSignKey() {
		// Example: for key ab and secret cd, the hash input is ab, then the 14-digit requestTime,
		// then cd. Any change to the time gives a different sign.
		return CryptoUtils.md5(cpInfo.getAppKey() + requestTime + cpInfo.getSecret());
	}
}
