/*
 * Calls showNetErrorDialog on the activity held by the given LoginTask.
 */
package com.priravan.usercenter.sdk;

/**
 * Posted by LoginTask when the network is down: shows the network error dialog.
 */
class ShowNetErrorRunnable implements Runnable {

	final LoginTask task;

	ShowNetErrorRunnable(LoginTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.showNetErrorDialog();
	}
}
