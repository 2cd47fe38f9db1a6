/*
 * Asks the findLocalAccounts API for the accounts tied to this device and server id. The request
 * has no body, only a device object, and getResult returns the collected list. sendRequest does
 * the HTTP call and the parsing itself: it decrypts the reply's data field with the app secret
 * into a JSON array and collects each element's account string, so parseResponse just returns
 * null. The list belongs to the instance and is only appended to, so a second sendRequest on the
 * same object adds to the earlier entries.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindLocalAccountsProtocol extends BaseProtocol {
	private String serverId;
	/**
	 * Raw list of account strings filled by sendRequest. It starts empty, so getResult gives an
	 * empty list when the request fails or the data is empty.
	 */
	private List accounts = new ArrayList();

	public FindLocalAccountsProtocol(Context context, CPInfo cpInfo,
			String serverId) {
		super(context, cpInfo);
		this.serverId = serverId;
	}

	@Override
	protected JSONObject buildDeviceParams() {
		// Device facts and the server id all go into this one object. The channel is fixed to
		// "anzhi".
		JSONObject params = new JSONObject();
		try {
			params.put("deviceid", BbsUrlProvider.getDeviceId(context));
			params.put("os", "android");
			params.put("os_ver", Build.VERSION.RELEASE);
			params.put("net_type", BbsUrlProvider.getNetType(context));
			params.put("appversion", BbsUrlProvider.getAppVersion(context));
			params.put("channel", "anzhi");
			params.put("tel", BbsUrlProvider.getTelNumber(context));
			params.put("imsi", BbsUrlProvider.getImsi(context));
			params.put("mac", BbsUrlProvider.getMac(context));
			params.put("serverid", this.serverId);
			params.put("device_type", Build.MODEL);
			params.put("net_server", BbsUrlProvider.getNetServer(context));
			params.put("sdk", Build.VERSION.SDK);
			params.put("screen", BbsUrlProvider.getScreen(context));
			params.put("ip", BbsUrlProvider.getIp(context));
		} catch (JSONException e) {
			Logger.logException("", e);
		}
		return params;
	}

	@Override
	public JSONObject buildRequestBody() {
		return null;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "findLocalAccounts";
	}

	@Override
	public Object parseResponse(int code, JSONObject json) {
		return null;
	}

	@Override
	protected int sendRequest(JSONObject requestJson) {
		try {
			// -1 stays the result when cpInfo is null or the raw reply is empty. Any non-empty
			// reply counts as 200, even before it is parsed.
			int code = -1;
			if (this.cpInfo != null) {
				String raw = HttpRequester.getInstance(this.context).request(
						requestJson.toString(), this.cpInfo.getAppKey(),
						this.cpInfo.getSecret(),
						this.requestPrefix + getApiName());
				if (!TextUtils.isEmpty(raw)) {
					code = 200;
					this.response = new JSONObject(raw);
					// The data field is decrypted with the same secret that was passed to the
					// requester. An empty result leaves the list unchanged.
					String accountStr = CryptoUtils.decrypt(
							this.response.optString("data"),
							this.cpInfo.getSecret());
					Logger.d("", "DATA: " + accountStr + "zzcc");
					JSONArray array;
					if (!TextUtils.isEmpty(accountStr)) {
						array = new JSONArray(accountStr);
						// Each element must be a JSON object, because getJSONObject throws
						// otherwise. A missing account key adds an empty string, since optString
						// is used.
						if ((array != null) && (array.length() != 0)) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								Logger.d("", obj.optString("account") + "--------------");
								this.accounts.add(obj.optString("account"));
							}
						}
					}
				}
			}
			return code;
		} catch (JSONException e) {
			// A JSONException from parsing the reply or the array leaves through sneakyThrow
			// unchecked, so callers get the original exception even though the signature declares
			// none.
			throw sneakyThrow(e);
		}
	}

	@Override
	public Object getResult() {
		return this.accounts;
	}

	// 不声明受检异常而将其原样抛给调用方
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
