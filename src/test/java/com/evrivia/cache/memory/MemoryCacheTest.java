/*
 * Checks, under Robolectric, that the shared MemoryCache.instance() bounds its contents by byte
 * size: after two six-megabyte entries are added, only the later one is still held.
 */
package com.evrivia.cache.memory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MemoryCacheTest {
    @Test
    public void theDefaultLimitCountsBytes() {
        MemoryCache cache = MemoryCache.instance();
        ByteArrayOutputStream sixMegabytes = new ByteArrayOutputStream();
        // The same 6 MiB stream is added under two keys. Losing "first" while "second" stays shows
        // that the limit is reached by their combined bytes.
        sixMegabytes.write(new byte[6 * 1024 * 1024], 0, 6 * 1024 * 1024);
        cache.getEditor("first").add(sixMegabytes);
        cache.getEditor("second").add(sixMegabytes);
        assertNull(cache.getEditor("first").get());
        assertNotNull(cache.getEditor("second").get());
    }
}
