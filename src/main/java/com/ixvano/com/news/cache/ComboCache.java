/*
 * Puts a MemoryCache in front of a DiskCache that uses the same keys. put writes to both levels;
 * get reads memory first and refills memory from disk; remove and clearAll act on both levels.
 * Disk entries survive between runs, while memory entries expire by age.
 */
package com.ixvano.com.news.cache;

import java.io.File;

/**
 * A two-level cache of byte arrays: a memory level in front of a disk level. put stores in both
 * levels, get looks in memory first, then on disk, and brings a disk hit back into memory.
 */
public class ComboCache implements Cache {
	private final MemoryCache mMemoryCache;
	private final DiskCache mDiskCache;

	/**
	 * @param memoryBytes - bytes of the entries in memory
	 * @param memorySkeletonBytes - bytes of the keys in memory
	 * @param memoryMaxObjects - entries in memory
	 * @param directory - the directory of the disk level; its entries go to a folder in it
	 * @param diskBytes - bytes of the entries on disk
	 * @param diskSkeletonBytes - bytes of the keys on disk
	 * @param diskMaxObjects - entries on disk
	 * @param memoryMaxSeconds - how long an entry stays in memory
	 */
	public ComboCache(int memoryBytes, int memorySkeletonBytes, int memoryMaxObjects, File directory, int diskBytes,
			int diskSkeletonBytes, int diskMaxObjects, long memoryMaxSeconds) {
		mMemoryCache = new MemoryCache(memoryBytes, memorySkeletonBytes, memoryMaxObjects, memoryMaxSeconds);
		mDiskCache = new DiskCache(new File(directory, "combo_cache"), diskBytes, diskSkeletonBytes, diskMaxObjects);
	}

	@Override
	public synchronized boolean put(Object key, Object entry) {
		boolean inMemory = mMemoryCache.put(key, entry);
		// The disk put is the left operand, so it always runs. The result is true when at least
		// one level kept the entry.
		return mDiskCache.put(key, entry) || inMemory;
	}

	@Override
	public synchronized Object get(Object key) {
		Object entry = mMemoryCache.get(key);
		if (entry == null) {
			entry = mDiskCache.get(key);
			if (entry != null) {
				// Copying the disk hit back into memory restarts its memory age and may evict
				// other memory entries.
				mMemoryCache.put(key, entry);
			}
		}
		return entry;
	}

	@Override
	public synchronized boolean containsKey(Object key) {
		// Checking memory first can also expire a stale memory entry as a side effect.
		return mMemoryCache.containsKey(key) || mDiskCache.containsKey(key);
	}

	@Override
	public synchronized void remove(Object key) {
		mMemoryCache.remove(key);
		mDiskCache.remove(key);
	}

	@Override
	public synchronized void clearAll() {
		mMemoryCache.clearAll();
		mDiskCache.clearAll();
	}
}
