/*
 * Fetches notices from findPhoneNoticsByGid for the session uid and login name, then picks the
 * first one that the local notice store has not recorded as read. sendRequest makes the call
 * itself: it decrypts the msg and data fields with the app secret, parses data as a JSON array and
 * checks each notice id against the stored ids. getResult then gives a three-item array of sub
 * content, content URL and id. It gives null when every notice is read or nothing was parsed.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.data.NoticeStore;
import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.net.HttpRequester;
import com.priravan.usercenter.sdk.util.CryptoUtils;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有公告
 * 
 */
public class FindPhoneNoticesProtocol extends BaseProtocol {
	/**
	 * Stays null until sendRequest finds an unread notice. A later call on the same object keeps
	 * the old value if no unread notice turns up.
	 */
	private String[] notices;
	private String loginName;

	public FindPhoneNoticesProtocol(Context context, CPInfo cpInfo,
			String loginName) {
		super(context, cpInfo);
		this.loginName = loginName;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", SessionManager.getInstance().getUid());
			json.put("loginName", loginName);
		} catch (JSONException e) {
			Logger.logException("", e);
		}
		return json;
	}

	@Override
	public JSONObject buildHeaders() {
		return null;
	}

	@Override
	public String getApiName() {
		return "findPhoneNoticsByGid";
	}
	@Override
	public Object parseResponse(int code, JSONObject json) {
		return null;
	}

	@Override
	protected int sendRequest(JSONObject params) {
		try {
			// -1 means there was no cpInfo, the reply was empty, or data decrypted to null. Once
			// the array is parsed, the result is 200 even if every notice was already read.
			int result = -1;
			if (this.cpInfo != null) {
				String resp = HttpRequester.getInstance(context).request(params.toString(),
						this.cpInfo.getAppKey(), this.cpInfo.getSecret(),
						requestPrefix + this.getApiName());
				if (!TextUtils.isEmpty(resp)) {
					this.response = new JSONObject(resp);
					String msg = CryptoUtils.decrypt(response.optString("msg"),
							this.cpInfo.getSecret());
					Logger.d("getNoticeProtocol", "MSG: " + msg);
					String data = CryptoUtils.decrypt(response.optString("data"),
							this.cpInfo.getSecret());
					Logger.d("getNoticeProtocol", "notice_all: " + data);
					if (data != null) {
						JSONArray noticeInfo = new JSONArray(data);
						// Read ids are looked up under the uid from the user center's user info,
						// not the session uid sent in the body.
						List notice = getReadNoticeIds(AnzhiUserCenter.getInstance()
								.getUserInfo().getUid());
						Logger.d("getNoticeProtocol",
								"noticeId:" + Arrays.toString(notice.toArray()));
						for (int i = 0; i < noticeInfo.length(); i++) {
							JSONObject notice_cont = noticeInfo.getJSONObject(i);
							// Ids are compared as strings, so the long id is turned into decimal
							// text. For example, id 42 becomes "42", and a missing id becomes "0".
							String noticeIdStr = String.valueOf(notice_cont
									.optLong("id"));
							// The loop stops at the first unread notice in server order, so later
							// unread notices are not returned.
							if (!notice.contains(noticeIdStr)) {
								notices = new String[] {
										notice_cont.optString("sub_content"),
										notice_cont.optString("content_url"),
										noticeIdStr };
								Logger.d(
										"getNoticeProtocol",
										notice_cont.optString("sub_content")
												+ "----"
												+ notice_cont
														.optString("content_url")
												+ "-----" + noticeIdStr);
								break;
							}
						}
						result = 200;
					}
				}
			}
			return result;
		} catch (JSONException e) {
			// Rethrows the JSONException without wrapping it and without a checked-exception
			// declaration.
			throw sneakyThrow(e);
		}
	}

	@Override
	public String[] getResult() {
		return notices;
	}

	private List getReadNoticeIds(String uid) {
		NoticeStore ns = NoticeStore.getInstance(context);
		return ns.queryNoticeIds(uid);
	}

	// 不声明受检异常而将其原样抛给调用方
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
