/*
 * Plain mutable holder for one system message. Every field, times and flag included, is a string
 * kept exactly as given, with no parsing or validation.
 */
package com.priravan.usercenter.sdk.item;
/**
 * A system message of the user; msgflag "1" is unread, "0" read.
 */
public class MsgInfo {
	private String msgId;
	private String uid;
	private String appId;
	private String content;
	/**
	 * Begin and end times stay unparsed strings, so any ordering or expiry test must parse them
	 * first.
	 */
	private String beginTime;
	private String endTime;
	private String repleaseId;
	/**
	 * The flag is text, so a reader tests equality with the strings "1" or "0", not a number.
	 */
	private String msgflag;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getRepleaseId() {
		return repleaseId;
	}

	public void setRepleaseId(String repleaseId) {
		this.repleaseId = repleaseId;
	}

	public String getMsgflag() {
		return msgflag;
	}

	public void setMsgflag(String msgflag) {
		this.msgflag = msgflag;
	}
}
