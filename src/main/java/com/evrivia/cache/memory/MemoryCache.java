/*
 * Single shared in-memory byte-array cache backed by an Android LruCache whose limit counts bytes.
 * The first instance call creates the instance and fixes its starting size; later calls return it
 * unchanged, so resize is the way to change the limit. Editors pass keys through MD5.encrypt, as
 * the disk cache does.
 */
package com.evrivia.cache.memory;

import android.annotation.SuppressLint;
import android.util.LruCache;

import com.evrivia.cache.disk.MD5;

import java.io.ByteArrayOutputStream;

public class MemoryCache {
    private int mMaxSize;

    @SuppressLint("NewApi")
    private LruCache<String, byte[]> mLruCache;
    private Editor mEditor;

    private static MemoryCache mInstance;

    private MemoryCache(int maxSize) {
        this.mMaxSize = maxSize;
        config();
    }

    public static synchronized MemoryCache instance() {
        if (mInstance == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes.
            mInstance = new MemoryCache(10 * 1024 * 1024);
        }
        return mInstance;
    }

    public static synchronized MemoryCache instance(int maxSize) {
        if (mInstance == null) {
            // maxSize is ignored once an instance exists.
            mInstance = new MemoryCache(maxSize);
        }
        return mInstance;
    }

    @SuppressLint("NewApi")
    private void config() {
        // sizeOf counts each entry's bytes, so mMaxSize limits bytes, not entries.
        mLruCache = new LruCache<String, byte[]>(mMaxSize) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
    }

    @SuppressLint("NewApi")
    public void resize(int maxSize) {
        this.mMaxSize = maxSize;
        mLruCache.resize(maxSize);
    }

    @SuppressLint("NewApi")
    public int size() {
        // Total bytes held, as summed by sizeOf, not the number of entries.
        return mLruCache.size();
    }

    @SuppressLint("NewApi")
    public void delete() {
        mLruCache.evictAll();
    }

    public Editor getEditor(String key) {
        mEditor = new Editor(key);
        return mEditor;
    }

    public class Editor {
        private String mKey;

        public Editor(String key) {
            mKey = MD5.encrypt(key);
        }

        @SuppressLint("NewApi")
        public void add(ByteArrayOutputStream byteArray) {
            mLruCache.put(mKey, byteArray.toByteArray());
        }

        @SuppressLint("NewApi")
        public void remove() {
            mLruCache.remove(mKey);
        }

        @SuppressLint("NewApi")
        public byte[] get() {
            // Null when the key is absent or has been evicted; a hit marks the entry as most
            // recently used.
            return mLruCache.get(mKey);
        }
    }
}
