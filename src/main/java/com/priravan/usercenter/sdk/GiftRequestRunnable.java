/*
 * Sends one gift request with the set type and parameter, then hands the status code and the
 * result to the activity's sendMessage.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.protocol.GiftRequestProtocol;

class GiftRequestRunnable implements Runnable {

	final GameGiftActivity activity;
	private int requestType;
	private String requestParam;

	GiftRequestRunnable(GameGiftActivity activity) {
		this.activity = activity;
	}

	public void setRequestType(int type) {
		this.requestType = type;
	}

	public void setRequestParam(String param) {
		this.requestParam = param;
	}

	/**
	 * Synchronized on this instance, so concurrent runs of the same runnable happen one after
	 * another; set the type and parameter before submitting it.
	 */
	public synchronized void run() {
		GiftRequestProtocol protocol = new GiftRequestProtocol(activity,
				requestParam, requestType);

		int code = protocol.request();

		activity.sendMessage(code, protocol.getResult());
	}

}
