/*
 * Keeps byte arrays as files in one directory and indexes them in an in-memory list of CacheFile
 * records, each holding a name, path, size and read count. The constructor rebuilds that list from
 * the directory. Each Editor, obtained per key, works on the shared list and appends one line per
 * operation to the cache log file. Files are named by the value MD5.encrypt returns for the key.
 * After each write, if the indexed total exceeds the configured maximum, the least-read third of
 * the entries is deleted.
 */
package com.evrivia.cache.disk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DiskCache {
    /**
     * Operation tags that begin each cache-log line, followed by the key and, for writes, the byte
     * count.
     */
    private final String INVALID = "INVALID";
    private final String INCREASE = "INCREASE";
    private final String REMOVE = "REMOVE";
    private final String REPLACE = "REPLACE";
    private final String READ = "READ";
    private DiskCacheConfig mCacheConfig;
    /**
     * Index of cached files; size() and eviction go only by this list, not by the directory.
     */
    private List<CacheFile> mCacheFiles;
    private File mCacheLog;
    private Editor mEditor;

    /**
     * readCacheInfo must run here because it sets mCacheLog, which every Editor's log call appends
     * to.
     */
    public DiskCache(DiskCacheConfig config) {
        mCacheFiles = new ArrayList<CacheFile>();
        mCacheConfig = config;
        readCacheInfo();
    }

    private void readCacheInfo() {
        try {
            mCacheLog = new File(mCacheConfig.getCachePath() + File.separator + "cache");
            // A missing log is taken as a fresh cache, so the index stays empty even if other
            // files are present.
            if (!mCacheLog.exists()) {
                mCacheLog.createNewFile();
            } else {
                File cacheDir = new File(mCacheConfig.getCachePath());
                File[] files = cacheDir.listFiles();
                for (File f : files) {
                    // Skips the log itself so it is neither indexed nor counted by size().
                    // Restored entries start at read count 0, and the log is not replayed.
                    if (!f.getName().equals("cache")) {
                        mCacheFiles
                                .add( new CacheFile(f.getName(), mCacheConfig.getCachePath() +
                                        File.separator + f.getName(), f.length(), 0));
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private CacheFile findCacheFile(String name) {
        for (CacheFile file : mCacheFiles) {
            if (file.getFileName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Sums the sizes stored in the index, not file lengths on disk; an empty index gives 0.
     */
    public long size() {
        long size = 0;
        for (CacheFile file : mCacheFiles) {
            size += file.getFileSize();
        }
        return size;
    }

    /**
     * The log file lives in the cache directory and is deleted too; the next log call recreates it
     * through "rw" mode.
     */
    public void delete() {
        File cacheDir = new File(mCacheConfig.getCachePath());
        delete(cacheDir);
        mCacheFiles.clear();
    }

    /**
     * Deletes files only. Directories, including the cache root, remain; delete() then empties
     * the index.
     */
    private void delete(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                delete(f);
            }
        } else {
            file.delete();
        }
    }

    /**
     * Each call makes a new Editor; mEditor keeps only the latest, and all editors share
     * mCacheFiles.
     */
    public synchronized Editor getEditor(String key) {
        mEditor = new Editor(key);
        return mEditor;
    }

    public class Editor {
        private String mKey;

        private Editor(String key) {
            // The file name and index entry use the value MD5.encrypt returns, not the raw key.
            mKey = MD5.encrypt(key);
        }

        public void addOrReplace(ByteArrayOutputStream byteArray) {
            try {
                long byteSize = byteArray.size();
                boolean isexist = false;

                for (CacheFile cacheFile : mCacheFiles) {
                    if (cacheFile.getFileName().equals(mKey)) {
                        isexist = true;
                    }
                }
                // The index is updated before the file is written; a failed write drops the entry
                // and its file again.
                if (isexist) {
                    log(REPLACE + " " + mKey + " " + byteSize);
                    CacheFile file = findCacheFile(mKey);
                    file.setFileSize(byteSize);
                } else {
                    log(INCREASE + " " + mKey + " " + byteSize);
                    mCacheFiles.add(new CacheFile(mKey, mCacheConfig.getCachePath()
                            + File.separator + mKey, byteSize, 0));
                }

                File f = new File(mCacheConfig.getCachePath() + File.separator + mKey);
                if (!f.exists()) {
                    f.createNewFile();
                }

                // FileOutputStream truncates the file, so a replace keeps none of the older,
                // longer content.
                FileOutputStream outStream = new FileOutputStream(f);
                byte[] bytes = byteArray.toByteArray();
                outStream.write(bytes, 0, bytes.length);
                outStream.flush();
                outStream.close();

                // when over the limit, drop the least-read third of the cached files
                Collections.sort(mCacheFiles, new ReadCountComparator());
                List<CacheFile> temp = new ArrayList<CacheFile>();
                if (size() > mCacheConfig.getMaxCacheSize()) {
                    // With 10 entries, 10 / 3 = 3 are taken from the front of the sorted list;
                    // with fewer than 3 entries, none are, even over the limit. A new entry starts
                    // at read count 0, so it can be among them. The check runs once, so the total
                    // can still exceed the maximum afterwards.
                    for (int i = 0; i < mCacheFiles.size() / 3; i++) {
                        temp.add(mCacheFiles.get(i));
                    }
                }

                for (CacheFile cacheFile : temp) {
                    File file = new File(cacheFile.getFilePath());
                    file.delete();
                }

                mCacheFiles.removeAll(temp);
            } catch (IOException e) {
                e.printStackTrace();
                mCacheFiles.remove(findCacheFile(mKey));
                new File(mCacheConfig.getCachePath() + File.separator + mKey).delete();
            }
        }

        public void remove() {
            // Deletes the file and its index entry, so size() no longer counts it.
            log(REMOVE + " " + mKey);

            for (CacheFile cacheFile : mCacheFiles) {
                if (cacheFile.getFileName().equals(mKey)) {
                    File f = new File(cacheFile.getFilePath());
                    f.delete();
                }
            }
            mCacheFiles.remove(findCacheFile(mKey));
        }

        /**
         * Returns an empty array, not null, when the key has no entry or its file cannot be read.
         * The read count rises before reading, so a failed read still counts toward keeping the
         * entry.
         */
        public byte[] get() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            log(READ + " " + mKey);

            for (CacheFile cacheFile : mCacheFiles) {
                if (cacheFile.getFileName().equals(mKey)) {
                    try {
                        cacheFile.setFileReadCount(cacheFile.getFileReadCount() + 1);
                        int i;
                        File f = new File(cacheFile.getFilePath());
                        FileInputStream inStream = new FileInputStream(f);
                        while ((i = inStream.read()) != -1) {
                            bytes.write(i);
                        }
                        inStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return bytes.toByteArray();
        }

        /**
         * Opens, appends and closes the log for each line; seeking to the end keeps earlier lines.
         * Lines are ISO-8859-1 bytes ending in CRLF, such as "READ " plus the key. Failures are
         * printed and swallowed, so the cache operation continues.
         */
        private void log(String log) {
            try {
                byte[] bytes = log.getBytes("iso-8859-1");
                RandomAccessFile cacheLog = new RandomAccessFile(mCacheLog, "rw");

                cacheLog.seek(cacheLog.length());
                cacheLog.write(bytes, 0, bytes.length);
                cacheLog.writeBytes("\r\n");

                cacheLog.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    class ReadCountComparator implements Comparator<CacheFile> {
        @Override
        public int compare(CacheFile u1, CacheFile u2) {
            // Negative when u1 was read less often, so sorting orders entries from least read to
            // most read.
            return u1.getFileReadCount() - u2.getFileReadCount();
        }
    }
}
