/*
 * Runnable that redraws the game list from the activity's listData and then sets the load-more
 * footer's text.
 */
package com.priravan.usercenter.sdk;

class LoadMoreRunnable implements Runnable{
	
	final GameCenterActivity activity;
	
	LoadMoreRunnable(GameCenterActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		 activity.refreshList(activity.listData);
		 activity.loadMoreView.setText("加载更多");
	}

}
