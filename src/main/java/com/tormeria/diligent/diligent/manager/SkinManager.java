/*
 * Loads color and drawable resources either from a theme APK or from the app itself, behind one
 * shared instance. saveCdCard copies the bundled theme APKs from assets into a Manpower directory
 * under the app's files directory, on a background thread. resetResources(context, name) points
 * the instance at one copied APK, building a class loader, package info and Resources for it.
 * resetResources(context) points it back at the app's own Resources, and both record the choice
 * under DEFIND_THEME. getColor and getDrawable read whichever source was set last, so one of the
 * resetResources methods must run before them.
 */
package com.tormeria.diligent.diligent.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tormeria.diligent.diligent.utils.common.ReflectUtil;
import com.tormeria.diligent.diligent.utils.common.SDCardUtil;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 皮肤管理器
 */
public class SkinManager {
    /**
     * Resource type names passed to getIdentifier in the lookup fallbacks of getDrawable and
     * getColor.
     */
    public static String DRAWABLE = "drawable";
    public static String COLOR = "color";
    private static volatile SkinManager mInstance;
    /**
     * When true, saveCdCard rewrites every theme file even if it already exists; otherwise only
     * missing files are copied.
     */
    private boolean isUpdateTheme = false;
    /**
     * Each name is both the asset to read and the file name written under PLUG_PATH, so passing
     * one of them to resetResources(context, name) loads that copy.
     */
    public static String BLACK_RES = "themeblack.apk";
    public static String GREEN_RES = "themegreen.apk";
    public static String PINK_RES = "themepink.apk";
    public static String YELLOW_RES = "themeyellow.apk";
    public static String ORANGE_RES = "themeorange.apk";
    private Context mContext;
    /**
     * mDexClassLoader, mPackageInfo, mResources and mPackageName together describe the current
     * resource source and are replaced as a set by each resetResources call.
     */
    private DexClassLoader mDexClassLoader;
    /**
     * Set by saveCdCard and resetResources(context, name) to the Manpower directory under the
     * app's files directory.
     */
    private String PLUG_PATH;
    private PackageInfo mPackageInfo;
    private Resources mResources;
    private String mPackageName;
    private String mAppPackageName = "com.tormeria.diligent.diligent";

    private SkinManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static SkinManager getInstance() {
        if (mInstance == null) {
            synchronized (SkinManager.class) {
                if (mInstance == null) {
                    mInstance = new SkinManager();
                }
            }
        }
        return mInstance;
    }

    public int getColor(String resName) {
        // The id is first looked up through ReflectUtil with the plugin's package info and class
        // loader; 0 means no id, and the name is then resolved by getIdentifier. If both give 0,
        // Resources.getColor throws Resources.NotFoundException.
        int resId = ReflectUtil.getResId(mPackageInfo, mDexClassLoader, resName, "color");
        if (resId == 0) {
            // mPackageName is the plugin's package, or the app's own when no plugin is loaded.
            resId = mResources.getIdentifier(resName, COLOR, mPackageName);
        }
        return mResources.getColor(resId);
    }

    public Drawable getDrawable(String resName) {
        // Same two-step lookup as getColor, for drawables.
        int resId = ReflectUtil.getResId(mPackageInfo, mDexClassLoader, resName, "drawable");
        if (resId == 0) {
            resId = mResources.getIdentifier(resName, DRAWABLE, mPackageName);
        }
        return mResources.getDrawable(resId);
    }

    public void saveCdCard(Context context) {
        // The context is kept in the singleton so the background thread can open its assets.
        mContext = context;
        PLUG_PATH = new File(mContext.getFilesDir(), "Manpower").getAbsolutePath();
        // Copying runs off the calling thread and the method returns at once, so a theme file may
        // not exist yet if resetResources is called right after.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (SDCardUtil.isSDCardEnable()) {
                        File path = new File(PLUG_PATH);
                        // Creates the Manpower directory and any missing parents before any
                        // FileOutputStream targets it.
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        // These stream variables are reused by all five copies; closeQuietly
                        // closes in and fos after each one.
                        InputStream in = null;
                        ByteArrayOutputStream baos = null;
                        FileOutputStream fos = null;

                        AssetManager manager = mContext.getAssets();

                        File blackRes = new File(PLUG_PATH + File.separator + BLACK_RES);
                        File greenRes = new File(PLUG_PATH + File.separator + GREEN_RES);
                        File pinkRes = new File(PLUG_PATH + File.separator + PINK_RES);
                        File yellowRes = new File(PLUG_PATH + File.separator + YELLOW_RES);
                        File orangeRes = new File(PLUG_PATH + File.separator + ORANGE_RES);

                        // Holds each byte returned by read, or -1 at end of stream.
                        int result = -1;

                        // Copies the asset only when no copy exists yet or isUpdateTheme asks for
                        // a rewrite.
                        if (!blackRes.exists() || isUpdateTheme) {
                            // Each inner catch is empty, so a failure on one theme only skips that
                            // theme and the next one is still tried.
                            try {
                                in = manager.open(BLACK_RES);
                                baos = new ByteArrayOutputStream();
                                // The asset is read fully into memory before the target file is
                                // opened, so a failed open or read leaves no file behind and the
                                // existence check retries it on the next call.
                                while ((result = in.read()) != -1) {
                                    baos.write(result);
                                }
                                fos = new FileOutputStream(blackRes);
                                byte[] buffer = baos.toByteArray();
                                fos.write(buffer);
                            } catch (Exception e) {
                            } finally {
                                closeQuietly(in, fos);
                            }
                        }
                        if (!greenRes.exists() || isUpdateTheme) {
                            try {
                                in = manager.open(GREEN_RES);
                                baos = new ByteArrayOutputStream();
                                while ((result = in.read()) != -1) {
                                    baos.write(result);
                                }
                                fos = new FileOutputStream(greenRes);
                                byte[] buffer = baos.toByteArray();
                                fos.write(buffer);
                            } catch (Exception e) {
                            } finally {
                                closeQuietly(in, fos);
                            }
                        }
                        if (!pinkRes.exists() || isUpdateTheme) {
                            try {
                                in = manager.open(PINK_RES);
                                baos = new ByteArrayOutputStream();
                                while ((result = in.read()) != -1) {
                                    baos.write(result);
                                }
                                fos = new FileOutputStream(pinkRes);
                                byte[] buffer = baos.toByteArray();
                                fos.write(buffer);
                            } catch (Exception e) {
                            } finally {
                                closeQuietly(in, fos);
                            }
                        }
                        if (!yellowRes.exists() || isUpdateTheme) {
                            try {
                                in = manager.open(YELLOW_RES);
                                baos = new ByteArrayOutputStream();
                                while ((result = in.read()) != -1) {
                                    baos.write(result);
                                }
                                fos = new FileOutputStream(yellowRes);
                                byte[] buffer = baos.toByteArray();
                                fos.write(buffer);
                            } catch (Exception e) {
                            } finally {
                                closeQuietly(in, fos);
                            }
                        }
                        // No inner catch here. A failure is caught by the outer catch once its
                        // streams are closed, and since this is the last theme nothing else is
                        // skipped.
                        if (!orangeRes.exists() || isUpdateTheme) {
                            try {
                                in = manager.open(ORANGE_RES);
                                baos = new ByteArrayOutputStream();
                                while ((result = in.read()) != -1) {
                                    baos.write(result);
                                }
                                fos = new FileOutputStream(orangeRes);
                                byte[] buffer = baos.toByteArray();
                                fos.write(buffer);
                            } finally {
                                closeQuietly(in, fos);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /** Closes each stream of a theme copy, whether the copy finished or failed part-way. */
    private static void closeQuietly(Closeable... streams) {
        // A null entry, from a stream never opened, is skipped, and an IOException from one close
        // does not stop the next.
        for (Closeable stream : streams) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public void resetResources(Context context, String name) {
        mContext = context;
        PLUG_PATH = new File(mContext.getFilesDir(), "Manpower").getAbsolutePath();
        // Builds everything from PLUG_PATH plus name, so that theme file must already have been
        // copied there by saveCdCard.
        mDexClassLoader = ReflectUtil.loadAPK(mContext, PLUG_PATH + File.separator + name, mContext.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath());
        // getPackageArchiveInfo yields null when the file cannot be parsed as a package, which is
        // why the next line falls back to the app's package name.
        mPackageInfo = mContext.getPackageManager().getPackageArchiveInfo(PLUG_PATH + File.separator + name, PackageManager.GET_ACTIVITIES);
        mPackageName = mPackageInfo != null ? mPackageInfo.packageName : mAppPackageName;
        mResources = ReflectUtil.getPackageResource(mContext, PLUG_PATH + File.separator + name);
        // Stores the chosen file name under DEFIND_THEME; resetResources(context) stores the app
        // package name under the same key instead.
        SharedUtil.putObj(context, "DEFIND_THEME", name);
    }

    public void resetResources(Context context) {
        mContext = context;
        // Plugin package info and class loader are cleared so no plugin state remains, and the
        // getIdentifier fallback then searches the app's own package.
        mPackageName = "com.tormeria.diligent.diligent";
        mResources = mContext.getResources();
        mPackageInfo = null;
        mDexClassLoader = null;
        SharedUtil.putObj(context, "DEFIND_THEME", mAppPackageName);
    }
}
