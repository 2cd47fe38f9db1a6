/*
 * Runnable that, when run, submits the given GiftRequestRunnable to the activity's cached thread
 * pool instead of running it inline.
 */
package com.priravan.usercenter.sdk;

class GiftTaskRunnable implements Runnable{

	final GameGiftActivity activity;
	private final GiftRequestRunnable task;
	GiftTaskRunnable(GameGiftActivity activity,GiftRequestRunnable task){
		this.activity=activity;
		this.task=task;
	}
	@Override
	public void run() {
		activity.cachedThreadPool.execute(task);
	}

}
