/*
 * Completion callback that sets the new-gift tip to GONE, freeing its layout space, only when the
 * tip is currently VISIBLE.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

import com.priravan.usercenter.sdk.inter.CompletionCallback;

class HideGiftViewListener implements CompletionCallback{

	final GameGiftActivity activity;
	HideGiftViewListener(GameGiftActivity activity){
		this.activity=activity;
	}
	@Override
	public void onComplete() {
		if (activity.newGiftTip.getVisibility() == View.VISIBLE) {
			activity.newGiftTip.setVisibility(View.GONE);
		}
	}

}
