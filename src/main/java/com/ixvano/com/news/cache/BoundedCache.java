/*
 * Keeps byte arrays under three limits at once and evicts them in least-recently-used order.
 * Subclasses decide where the bytes live through store, load and delete. This class owns the
 * bookkeeping in mSizes, mBytes and mSkeletonBytes. put checks the limits, evicts from the oldest
 * end until the new entry fits, then stores and counts it; remove undoes both the count and the
 * storage. Every public method is synchronized on the instance, so the counters and the map always
 * change together.
 */
package com.ixvano.com.news.cache;

import java.util.LinkedHashMap;

/**
 * A cache level that holds byte arrays within three bounds: the bytes of its entries, the bytes of
 * its skeleton (the keys that index the entries) and the number of entries. To make room it drops
 * the least recently used entries; an entry that can't fit at all, or isn't a byte array, is
 * declined.
 */
abstract class BoundedCache implements Cache {
	private final int mMaxBytes;
	private final int mMaxSkeletonBytes;
	private final int mMaxObjects;

	/** the size of each entry by key, least recently used first */
	private final LinkedHashMap<Object, Integer> mSizes = new LinkedHashMap<Object, Integer>(16, 0.75f, true);
	private int mBytes;
	private int mSkeletonBytes;

	BoundedCache(int maxBytes, int maxSkeletonBytes, int maxObjects) {
		mMaxBytes = maxBytes;
		mMaxSkeletonBytes = maxSkeletonBytes;
		mMaxObjects = maxObjects;
	}

	/** Keeps the data of an entry; false if it could not be kept. */
	protected abstract boolean store(Object key, byte[] data);

	protected abstract byte[] load(Object key);

	protected abstract void delete(Object key);

	/** Counts an entry that is already stored. */
	protected void index(Object key, int bytes) {
		mSizes.put(key, bytes);
		mBytes += bytes;
		mSkeletonBytes += skeletonBytes(key);
	}

	@Override
	public synchronized boolean put(Object key, Object entry) {
		if (!(entry instanceof byte[])) {
			return false;
		}
		byte[] data = (byte[]) entry;
		// An entry larger than a whole limit is declined before anything is evicted, so a too-big
		// put leaves the cache unchanged.
		if (data.length > mMaxBytes || skeletonBytes(key) > mMaxSkeletonBytes || mMaxObjects < 1) {
			return false;
		}

		// Drops an earlier entry under the same key first, so a replacement doesn't also count the
		// old size.
		remove(key);
		// Ends at the latest when the map is empty, because the check above proved the entry fits
		// an empty cache and mMaxObjects is at least 1. Example: with mMaxObjects 2 and two
		// entries, the oldest is evicted, leaving one.
		while (mSizes.size() >= mMaxObjects || mBytes + data.length > mMaxBytes
				|| mSkeletonBytes + skeletonBytes(key) > mMaxSkeletonBytes) {
			remove(mSizes.keySet().iterator().next());
		}
		// The old entry under this key and any evicted ones are already gone, so a failed store
		// leaves the key absent.
		if (!store(key, data)) {
			return false;
		}
		index(key, data.length);
		return true;
	}

	@Override
	public synchronized Object get(Object key) {
		// Calls the possibly overridden containsKey, so a subclass can drop stale entries here
		// before loading.
		if (!containsKey(key)) {
			return null;
		}
		// marks the entry as used last
		mSizes.get(key);
		return load(key);
	}

	@Override
	public synchronized boolean containsKey(Object key) {
		return mSizes.containsKey(key);
	}

	@Override
	public synchronized void remove(Object key) {
		Integer bytes = mSizes.remove(key);
		if (bytes != null) {
			mBytes -= bytes;
			mSkeletonBytes -= skeletonBytes(key);
			delete(key);
		}
	}

	@Override
	public synchronized void clearAll() {
		// Goes through remove, so each entry's storage is deleted and both counters return to
		// zero.
		while (!mSizes.isEmpty()) {
			remove(mSizes.keySet().iterator().next());
		}
	}

	/**
	 * Measures the key as the bytes of its string form in the default charset; for example, the
	 * key "post42" costs 6.
	 */
	private static int skeletonBytes(Object key) {
		return key.toString().getBytes().length;
	}
}
