/*
 * Holds the bytes in a HashMap along with the elapsedRealtime of each store. An entry is dropped
 * once more than the configured milliseconds have passed, checked whenever containsKey or get asks
 * for it.
 */
package com.ixvano.com.news.cache;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * The memory level: entries older than the given number of seconds are gone.
 */
class MemoryCache extends BoundedCache {
	private final long mMaxMillis;
	private final HashMap<Object, byte[]> mEntries = new HashMap<Object, byte[]>();
	private final HashMap<Object, Long> mStoreTimes = new HashMap<Object, Long>();

	MemoryCache(int maxBytes, int maxSkeletonBytes, int maxObjects, long maxSeconds) {
		super(maxBytes, maxSkeletonBytes, maxObjects);
		// Example: 60 seconds become 60000 milliseconds.
		mMaxMillis = maxSeconds * 1000;
	}

	@Override
	public synchronized boolean containsKey(Object key) {
		Long storeTime = mStoreTimes.get(key);
		// elapsedRealtime isn't affected by wall-clock changes. Example: an entry stored at 1000
		// ms and checked at 61001 ms, with 60000 allowed, has an age of 60001, which is over, so
		// it is removed; an age of exactly 60000 is kept.
		if (storeTime != null && SystemClock.elapsedRealtime() - storeTime > mMaxMillis) {
			remove(key);
		}
		return super.containsKey(key);
	}

	@Override
	protected boolean store(Object key, byte[] data) {
		mEntries.put(key, data);
		mStoreTimes.put(key, SystemClock.elapsedRealtime());
		return true;
	}

	@Override
	protected byte[] load(Object key) {
		return mEntries.get(key);
	}

	@Override
	protected void delete(Object key) {
		mEntries.remove(key);
		mStoreTimes.remove(key);
	}
}
