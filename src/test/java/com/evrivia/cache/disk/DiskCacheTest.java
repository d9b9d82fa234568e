/*
 * Checks that DiskCache's size() counts only entries that were really written. Removing an entry
 * or deleting the whole cache lowers it, and a write made after the cache directory has been
 * deleted is neither counted nor readable. Each test builds its cache over a fresh TemporaryFolder
 * directory, so no entries carry over between tests.
 */
package com.evrivia.cache.disk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;

public class DiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void add(DiskCache cache, String key, int length) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Only the length matters here: after adding 10 and 20 bytes and removing "a", size() is
        // expected to be 20.
        bytes.write(new byte[length], 0, length);
        cache.getEditor(key).addOrReplace(bytes);
    }

    @Test
    public void removedAndDeletedEntriesLeaveTheSize() throws Exception {
        DiskCache cache = new DiskCache(new DiskCacheConfig(folder.newFolder().getPath()));
        add(cache, "a", 10);
        add(cache, "b", 20);
        cache.getEditor("a").remove();
        assertEquals(20, cache.size());
        cache.delete();
        assertEquals(0, cache.size());
    }

    @Test
    public void aFailedWriteIsNotIndexed() throws Exception {
        File dir = folder.newFolder();
        DiskCache cache = new DiskCache(new DiskCacheConfig(dir.getPath()));
        // The "cache" child is deleted first because File.delete only removes an empty directory.
        // With both gone, the next write fails, size stays 0, and get() returns an empty array
        // rather than null.
        new File(dir, "cache").delete();
        dir.delete();
        add(cache, "MailList", 10);
        assertEquals(0, cache.size());
        assertEquals(0, cache.getEditor("MailList").get().length);
    }
}
