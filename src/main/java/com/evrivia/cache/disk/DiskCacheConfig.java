/*
 * Holds the settings DiskCache reads on each use: cache directory path, maximum size in bytes and
 * a version number. One constructor takes an explicit path and sets version 1. The other takes an
 * Android Context, reads the app's versionCode and picks external storage when it is mounted, or
 * else the app's internal cache directory. Setters return this so calls can be chained.
 */
package com.evrivia.cache.disk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class DiskCacheConfig {
    private int mVersion;
    private long mMaxCacheSize;

    private String mPackageName;
    private String mCachePath;
    private Context mContext;

    public DiskCacheConfig(String cachePath) {
        this.mCachePath = cachePath;
        this.mVersion = 1;
        // 30 * 1024 * 1024 = 31,457,280 bytes, compared against DiskCache.size().
        this.mMaxCacheSize = 30 * 1024 * 1024;
        createCacheFile(mCachePath);
    }

    public DiskCacheConfig(Context context) {
        this.mContext = context;
        this.mMaxCacheSize = 30 * 1024 * 1024;

        // configVersion must run first because it sets mPackageName, which the external path uses.
        // If the package lookup fails, mVersion stays 0.
        configVersion();
        configCachePath();
    }

    private void configVersion() {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            mPackageName = mContext.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(mPackageName, 0);
            this.mVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void configCachePath() {
        String cachePath;
        File cacheFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cachePath = Environment.getExternalStorageDirectory()
                    + File.separator + "Android" + File.separator + "data"
                    + File.separator + mPackageName + File.separator + "cache";
            cacheFile = createCacheFile(cachePath);
        } else {
            cacheFile = mContext.getCacheDir();
        }
        // Both branches store an absolute path; only the external branch creates the directory
        // here.
        mCachePath = cacheFile.getAbsolutePath();
    }

    private File createCacheFile(String cachePath) {
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    public int getVersion() {
        return mVersion;
    }

    public DiskCacheConfig setVersion(int mVersion) {
        this.mVersion = mVersion;
        return this;
    }

    public long getMaxCacheSize() {
        return mMaxCacheSize;
    }

    public DiskCacheConfig setMaxCacheSize(long mMaxCacheSize) {
        this.mMaxCacheSize = mMaxCacheSize;
        return this;
    }

    public String getCachePath() {
        return mCachePath;
    }

    /**
     * Only stores the path; unlike the path constructor, it does not create the directory.
     */
    public DiskCacheConfig setCachePath(String mCachePath) {
        this.mCachePath = mCachePath;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public DiskCacheConfig setContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public DiskCacheConfig setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
        return this;
    }
}
