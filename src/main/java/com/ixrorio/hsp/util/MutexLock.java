package com.ixrorio.hsp.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Lets one thread wait for another's result: lock blocks until unlock is called (at once if it
 * already was), and the data set before unlock is read after lock.
 */
public class MutexLock {
	private final CountDownLatch mLatch = new CountDownLatch(1);
	private final Map<String, Object> mData = new HashMap<String, Object>();

	private MutexLock() {
	}

	public static MutexLock createLock() {
		return new MutexLock();
	}

	public void lock() {
		try {
			mLatch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Waits at most timeout milliseconds. */
	public void lock(long timeout) {
		try {
			mLatch.await(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void unlock() {
		mLatch.countDown();
	}

	public synchronized void setData(String key, Object value) {
		mData.put(key, value);
	}

	public synchronized Object getData(String key) {
		return mData.get(key);
	}
}
