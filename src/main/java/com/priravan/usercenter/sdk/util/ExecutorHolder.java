/*
 * Holds two static pools that are created with the class and never shut down. The cached pool
 * starts threads as needed and reuses idle ones; the single worker runs tasks one at a time in
 * submission order. getExecutor and getInstance both return the cached pool.
 */
package com.priravan.usercenter.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared thread pools: a cached pool for requests and one ordered worker.
 */
public class ExecutorHolder {

	private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	private static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

	public static ExecutorService getCachedThreadPool() {
		return cachedThreadPool;
	}

	public static ExecutorService getSingleThreadExecutor() {
		return singleThreadExecutor;
	}

	public static ExecutorService getExecutor() {
		return getCachedThreadPool();
	}

	public static ExecutorService getInstance() {
		return getCachedThreadPool();
	}
}
