/*
 * Checks DiskCache on a temporary folder with size and count limits. A missing key reads as an
 * empty string, and a value may carry a 13-digit save time and a lifetime that make it expire.
 * When either limit is passed, the least recently used file is evicted. cache() waits for the
 * threads the factory starts, and within() runs a write that may evict on a daemon thread with a
 * time limit.
 */
package com.garnoren.recruitment.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DiskCache cache(long maxSize, int maxCount) throws Exception {
        // The threads alive before construction are recorded so that only new ones are joined,
        // each for at most 10 s.
        java.util.Set<Thread> running = Thread.getAllStackTraces().keySet();
        DiskCache cache = DiskCache.getInstance(folder.newFolder(), maxSize, maxCount);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(thread)) {
                thread.join(10000); // the cache scans its folder on a thread of its own first
            }
        }
        return cache;
    }

    /** Runs the write on a thread of its own, so that an eviction that never ends fails the test. */
    private static void within(Runnable write) throws Exception {
        Thread thread = new Thread(write);
        thread.setDaemon(true);
        thread.start();
        thread.join(10000);
        assertFalse("the write has ended", thread.isAlive());
    }

    @Test
    public void expiryHeaderDecidesWhetherAValueIsStillThere() throws Exception {
        DiskCache cache = cache(1000, 10);
        assertEquals("", cache.get("missing"));

        cache.put("plain", "value");
        assertEquals("value", cache.get("plain"));

        // The header is the save time as 13 zero-padded millisecond digits, a dash, a lifetime and
        // a space before the value. A header from now with lifetime 100 is still fresh, and get
        // strips the header off.
        String now = String.format("%013d", System.currentTimeMillis());
        cache.put("fresh", now + "-100 token");
        assertEquals("token", cache.get("fresh"));

        // A save time of 1000 ms with lifetime 5 has long passed, so the read returns empty and
        // deletes the file; that is why the remove that follows finds nothing.
        cache.put("stale", "0000000001000-5 token");
        assertEquals("", cache.get("stale"));
        assertFalse("an expired value is removed", cache.remove("stale"));
    }

    @Test
    public void theOldestFileGoesWhenTheCountLimitIsReached() throws Exception {
        DiskCache cache = cache(1000, 2);
        // The 10 ms sleeps give each access a distinct time, because eviction picks the file with
        // the oldest last put or get.
        cache.put("a", "1");
        Thread.sleep(10);
        cache.put("b", "2");
        Thread.sleep(10);
        cache.get("a"); // a read makes "a" the newer one
        Thread.sleep(10);
        // With the count limit of 2, adding c evicts the least recently used entry, which is b
        // after the read of a.
        cache.put("c", "3");
        assertEquals("1", cache.get("a"));
        assertEquals("", cache.get("b"));
        assertEquals("3", cache.get("c"));
    }

    @Test
    public void theOldestFileGoesWhenTheSizeLimitIsReached() throws Exception {
        DiskCache cache = cache(10, 100);
        assertEquals("", cache.get("missing")); // a read of a key never written leaves nothing to evict
        // Six bytes each against a limit of 10, so adding b must evict a.
        cache.put("a", "aaaaaa");
        Thread.sleep(10);
        within(() -> cache.put("b", "bbbbbb"));
        assertEquals("", cache.get("a"));
        assertEquals("bbbbbb", cache.get("b"));
        assertTrue(cache.remove("b"));
    }

    @Test
    public void anOverwrittenOrRemovedFileLeavesTheTotals() throws Exception {
        DiskCache cache = cache(10, 2);
        cache.put("a", "aaaaaa");
        // The overwrite and the remove must both take their size and count out of the totals. b (6
        // bytes) and c (3) fill the count limit of 2 and stay under 10 bytes only if the totals
        // went back to zero.
        cache.put("a", "aaaaaa");
        assertEquals("aaaaaa", cache.get("a"));
        assertTrue(cache.remove("a"));
        within(() -> cache.put("b", "bbbbbb"));
        Thread.sleep(10);
        cache.put("c", "ccc");
        assertEquals("bbbbbb", cache.get("b"));
        assertEquals("ccc", cache.get("c"));
    }
}
