/*
 * Fetches details for one gift bag in the background and then opens GiftBagDetailActivity.
 * setGiftBag and setPosition must be called before execute, because the request reads the bag's id
 * and the result bundle carries the position. A progress dialog is shown before the request and
 * dismissed when the result arrives, whether or not the result is null.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.protocol.GiftBagProtocol;
import com.priravan.usercenter.sdk.util.Logger;

class GiftBagDetailTask extends AsyncTask {

	final GameGiftActivity activity;
	private GameGiftBag giftBag;
	
	private int position;

	GiftBagDetailTask(GameGiftActivity activity) {
		this.activity=activity;
	}
	
	public void setGiftBag(GameGiftBag giftBag) {
		this.giftBag = giftBag;
	}
	
	

	public int getPosition() {
		return position;
	}



	public void setPosition(int position) {
		this.position = position;
	}



	@Override
	protected void onPreExecute() {
		activity.showProgressDialogNoFullScreen();
	}
	@Override
	protected Object doInBackground(Object... params) {
		return requestGiftBag();
	}
	@Override
	protected void onPostExecute(Object result) {
		handleResult((String)result);
	}
	
	/**
	 * Runs on the background thread; a giftBag that was never set makes this throw.
	 */
	protected String requestGiftBag(Void... param) {
		GiftBagProtocol protocol = new GiftBagProtocol(activity,
				giftBag.getGiftId());
		Logger.d("getGiftBagtask", "-----------");
		protocol.request();
		return protocol.getResult();

	}

	
	protected void handleResult(String result) {
		activity.dismissProgress();
		// A null result opens nothing, but the dialog has already been dismissed.
		if (result != null) {
			Bundle bundle = new Bundle();
			bundle.putString("residuenumtoday", result);
			// Passes the new-gift tip's View visibility constant, such as VISIBLE or GONE.
			bundle.putInt("IsnewGift", activity.newGiftTip.getVisibility());
			bundle.putInt("position", getPosition());
			Intent intent = new Intent(activity, GiftBagDetailActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		super.onPostExecute(result);
	}
}
