/*
 * Tests MemoryCache's three bounds and its expiry on Robolectric's clock. It also tests
 * ComboCache's disk level in a temporary folder; a second ComboCache over the same folder shows
 * what reached the disk.
 */
package com.ixvano.com.news.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ComboCacheTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private ComboCache cache(int bytes, int skeletonBytes, int objects) {
		// The same three bounds serve memory and disk, the disk level lives in the rule's folder,
		// and entries live 60 seconds.
		return new ComboCache(bytes, skeletonBytes, objects, mFolder.getRoot(), bytes, skeletonBytes, objects, 60);
	}

	@Test
	public void boundsDeclineWhatCantFitAndEvictTheLeastRecentlyUsed() {
		MemoryCache objects = new MemoryCache(100, 100, 2, 60);
		// 101 bytes exceed the 100-byte bound and a String is not a byte array, so both puts
		// answer false.
		assertFalse(objects.put("big", new byte[101]));
		assertFalse(objects.put("a", "not bytes"));
		objects.put("a", new byte[1]);
		objects.put("b", new byte[1]);
		// Reading a makes it the most recently used, so adding c over the two-object bound evicts
		// b.
		objects.get("a");
		objects.put("c", new byte[1]);
		assertTrue(objects.containsKey("a") && !objects.containsKey("b") && objects.containsKey("c"));

		MemoryCache bytes = new MemoryCache(10, 100, 10, 60);
		bytes.put("a", new byte[6]);
		bytes.put("b", new byte[4]);
		// 6 + 4 fills the 10 bytes; adding 3 makes 13, so the least recently used a goes, leaving
		// 7.
		bytes.put("c", new byte[3]);
		assertTrue(!bytes.containsKey("a") && bytes.containsKey("b") && bytes.containsKey("c"));

		MemoryCache skeleton = new MemoryCache(100, 2, 10, 60);
		// The test expects the second bound to count key characters: abc has 3 against a bound of
		// 2, and ab plus c make 3, which evicts ab.
		assertFalse(skeleton.put("abc", new byte[1]));
		skeleton.put("ab", new byte[1]);
		skeleton.put("c", new byte[1]);
		assertTrue(!skeleton.containsKey("ab") && skeleton.containsKey("c"));
	}

	@Test
	public void memoryEntriesExpireAfterTheirSeconds() {
		MemoryCache memory = new MemoryCache(10, 10, 10, 60);
		memory.put("a", new byte[1]);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
		assertTrue(memory.containsKey("a"));
		// After 59 s the entry stays; after 61 s it is past its 60 s, so get returns null.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		assertNull(memory.get("a"));
	}

	@Test
	public void diskEntriesOutliveTheCacheAndRemoveAndClearAllReachBothLevels() {
		ComboCache cache = cache(100, 100, 10);
		cache.put("a", new byte[] { 1, 2 });
		cache.put("b", new byte[] { 3 });
		cache.put("c", new byte[] { 4 });
		// A new ComboCache over the same folder still finds a, so a was written to disk.
		assertArrayEquals(new byte[] { 1, 2 }, (byte[]) cache(100, 100, 10).get("a"));

		cache.remove("b");
		assertFalse(cache.containsKey("b") || cache(100, 100, 10).containsKey("b"));
		cache.clearAll();
		assertFalse(cache.containsKey("a") || cache(100, 100, 10).containsKey("c"));
	}
}
