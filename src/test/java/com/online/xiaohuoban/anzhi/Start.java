/*
 * Runs the StartApp test through JUnitCore outside a test runner, prints each failure's trace, and
 * exits with 0 on success or 1 otherwise so scripts can check the result.
 */
package com.online.xiaohuoban.anzhi;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start: runs StartApp, which launches the app under Robolectric as Android would.
 */
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
