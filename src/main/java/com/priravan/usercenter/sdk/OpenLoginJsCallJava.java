/*
 * loginResult does no work itself: it queues an ExecuteRequestRunnable with the centre and the URL
 * on the activity's thread pool.
 */
package com.priravan.usercenter.sdk;

/**
 * The third-party sign-in page's bridge ("Android"): the page hands over its result URL, whose
 * LoginRequest completes the login.
 */
class OpenLoginJsCallJava implements TagInterface {

	final BaseWebViewActivity activity;

	OpenLoginJsCallJava(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	public void loginResult(String url) {
		activity.cachedThreadPool.execute(new ExecuteRequestRunnable(AnzhiUserCenter.getInstance(), url));
	}
}
