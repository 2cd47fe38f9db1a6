/*
 * Plain mutable holder for one gift bag. GiftBagListProtocol fills the id, name, text, icon,
 * detail link and end time from each list entry and sets the state to one fixed label. The key and
 * claim time stay null until something else sets them.
 */
package com.priravan.usercenter.sdk.item;
/**
 * A gift bag of the game, as the gift list shows it.
 */
public class GameGiftBag {
	private String giftId;
	private String activityName;
	private String desc;
	private String iconUrl;
	private String detailUrl;
	/**
	 * Kept as the server's string; no date parsing happens here.
	 */
	private String endTime;
	/**
	 * Free text shown as the bag's state; GiftBagListProtocol sets the same label on every bag it
	 * builds.
	 */
	private String giftState;
	private String giftKey;
	private String obtainTime;

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getGiftState() {
		return giftState;
	}

	public void setGiftState(String giftState) {
		this.giftState = giftState;
	}

	public String getGiftKey() {
		return giftKey;
	}

	public void setGiftKey(String giftKey) {
		this.giftKey = giftKey;
	}

	public String getObtainTime() {
		return obtainTime;
	}

	public void setObtainTime(String obtainTime) {
		this.obtainTime = obtainTime;
	}
}
