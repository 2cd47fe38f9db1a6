/*
 * Pulls the current user's system message list from sysmsglist and stores new messages in the
 * local message database. buildRequestBody must run before parseResponse, because it sets the uid
 * and opens the preferences file that parseResponse uses to save the reply's msgtime. The next
 * request sends that msgtime back, or "0" when none is stored. When hasData is "1", parseResponse
 * fires the remind callback, turns sysMessageBeanList into MsgInfo rows, inserts them and sets the
 * user's new-message flag. It always returns null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.data.MessageDbHelper;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.MsgInfo;
import com.priravan.usercenter.sdk.item.RemindMrg;
import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网获取所有消息
 * 
 */
public class SysMsgListProtocol extends BaseProtocol {
	private String tag = "SysmsglistProtocol";
	private Context callerContext;
	/**
	 * Set only in buildRequestBody. parseResponse dereferences it on a 200 code, so calling
	 * parseResponse first throws a NullPointerException.
	 */
	private SharedPreferences preferences;

	/**
	 * Cached by buildRequestBody so that the same uid keys both the request and the saved msgtime.
	 */
	private String uid = "";

	public SysMsgListProtocol(Context context, CPInfo cpInfo) {
		super(context, cpInfo);
		this.callerContext = context;
	}

	@Override
	public JSONObject buildRequestBody() {
		JSONObject body = new JSONObject();
		try {
			uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
			body.put("time", currentTime());
			body.put("uid", uid);
			preferences = callerContext.getSharedPreferences("testerMsgtime",
					Context.MODE_PRIVATE);
			// The preference key is the uid followed by a fixed suffix, so each user keeps a
			// separate last msgtime. The default "0" is sent on a user's first request.
			body.put("msgtime", preferences.getString(uid + "testerMagtime", "0"));
		} catch (JSONException e) {
			Logger.logException("tester", e);
		}
		return body;
	}
	@Override
	public JSONObject buildHeaders() {
		JSONObject body = new JSONObject();
		try {
			// deviceid为设备号
			body.put("deviceid", BbsUrlProvider.getDeviceId(context));
			body.put("os", "android");
			body.put("osversion", Build.VERSION.RELEASE);
			body.put("nettype", BbsUrlProvider.getNetType(context));
			body.put("appversion", BbsUrlProvider.getAppVersion(context));
			body.put("channel", "anzhi");

		} catch (JSONException e) {
			Logger.logException("tester", e);
		}
		return body;
	}
	@Override
	public String getApiName() {
		return "sysmsglist";
	}





	@Override
	public Object parseResponse(int code, JSONObject json) {
		ArrayList<MsgInfo> listinfo;
		if (code == 200) {
			// The msgtime is saved on every 200 reply, even when hasData is not "1". A missing
			// msgtime is stored as an empty string, and that empty string is sent next time.
			preferences.edit()
					.putString(uid + "testerMagtime", json.optString("msgtime"))
					.commit();

			if ("1".equals(json.optString("hasData"))) {
				Log.e("", json.optString("hasData"));
				try {
					// The remind callback fires before the list is parsed, so it still fires when
					// parsing later fails or the list turns out empty.
					if (AnzhiUserCenter.getInstance().getOnreferdate() != null)
						AnzhiUserCenter
								.getInstance()
								.getOnreferdate()
								.onRemind(new RemindMrg("message", true),
										1);
					listinfo = new ArrayList<MsgInfo>();
					// getString throws if sysMessageBeanList is missing. Rows are inserted only
					// after the loop finishes, so a failure part-way stores none of the batch.
					JSONArray array = new JSONArray(
							json.getString("sysMessageBeanList"));
					// Every listed field is read with optString, so a missing field is stored as ""
					// and the rest of the batch is kept.
					for (int i = 0; i < array.length(); i++) {
						MsgInfo info = new MsgInfo();
						JSONObject mobj = array.getJSONObject(i);
						info.setAppId(mobj.optString("appId"));
						info.setContent(mobj.optString("content"));
						info.setBeginTime(mobj.optString("beginTime"));
						info.setEndTime(mobj.optString("endTime"));
						info.setMsgId(mobj.optString("msgId"));
						info.setRepleaseId(mobj.optString("repleaseId"));
						// Every stored message gets flag "1" and the current user's uid, not a uid
						// taken from the reply.
						info.setMsgflag("1");

						// uid
						info.setUid(AnzhiUserCenter.getInstance().getUserInfo().getUid());
						listinfo.add(info);
					}
					// The size check skips the database call when the server sent an empty list.
					// New messages mark the user's message item until 消息 is opened.
					if (listinfo != null && listinfo.size() > 0) {
						MessageDbHelper.getInstance(callerContext)
								.insertMessages(listinfo);
						callerContext.getSharedPreferences(AnzhiUserCenter.NEW_MEAAAGE, Context.MODE_PRIVATE)
								.edit().putBoolean(uid + "message", true).commit();
					}
				} catch (Exception e) {

					// Any exception, including JSON or database errors, is only logged. By this
					// point the new msgtime has already been saved.
					Logger.d("tester", e + "");
				}
			}
		}
		return null;

	}
}
