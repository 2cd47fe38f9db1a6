/*
 * Immutable pair of a key and a flag, fixed at construction since there are no setters.
 */
package com.priravan.usercenter.sdk.item;

/**
 * What a RemindCallback is told: which item ("message" or "gift") has news.
 */
public class RemindMrg {

	private String key;
	private boolean remind;

	public RemindMrg(String key, boolean remind) {
		this.key = key;
		this.remind = remind;
	}

	public String getKey() {
		return key;
	}

	public boolean isRemind() {
		return remind;
	}
}
