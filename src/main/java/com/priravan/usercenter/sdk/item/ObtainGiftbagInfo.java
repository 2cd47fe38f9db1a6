/*
 * Plain mutable holder for one claimed gift. All four fields are strings kept as given, and each
 * stays null until it is set.
 */
package com.priravan.usercenter.sdk.item;
/**
 * A claimed gift: its id, name, key and claim time.
 */
public class ObtainGiftbagInfo {
	private String gid;
	private String name;
	private String giftKey;
	/**
	 * Left as the server's string and never parsed here.
	 */
	private String obtainTime;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
