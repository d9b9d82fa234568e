/*
 * Loads a plugin APK's classes with a DexClassLoader and its resources with a separate
 * AssetManager, then reads resource ids by reflection on the plugin's R classes. getResId needs
 * the loader from loadAPK and the plugin's PackageInfo. getPackageResource falls back to the app's
 * own Resources whenever the plugin cannot be added.
 */
package com.tormeria.diligent.diligent.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

/**
 * Reads a plugin APK's resources: its class loader, its R ids and its Resources.
 */
public class ReflectUtil {
    /**
     * The id of name in the plugin's R.type, or 0 when there is no plugin or no such resource.
     */
    public static int getResId(PackageInfo packageInfo, DexClassLoader loader, String name, String type) {
        if (packageInfo == null || loader == null) {
            return 0;
        }
        try {
            // R's inner classes use binary names, so type "drawable" loads packageName.R$drawable.
            // getInt(null) reads its static field.
            Class<?> r = loader.loadClass(packageInfo.packageName + ".R$" + type);
            return r.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static DexClassLoader loadAPK(Context context, String apk, String dexDir) {
        // No native library path is given. The app's loader is the parent, so plugin classes can
        // see the app's classes.
        return new DexClassLoader(apk, dexDir, null, context.getClassLoader());
    }

    /**
     * The plugin's Resources, or the app's own when the plugin cannot be read.
     */
    public static Resources getPackageResource(Context context, String apk) {
        try {
            AssetManager assets = AssetManager.class.newInstance();
            // addAssetPath is not public API, so it is called by reflection. It returns 0 when the
            // APK could not be added.
            int cookie = (Integer) AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk);
            if (cookie != 0) {
                Resources own = context.getResources();
                // Uses the app's display metrics and configuration, so plugin resources resolve
                // for the current screen and locale.
                return new Resources(assets, own.getDisplayMetrics(), own.getConfiguration());
            }
        } catch (Exception e) {
            L.d("ReflectUtil.getPackageResource: " + e);
        }
        return context.getResources();
    }
}
