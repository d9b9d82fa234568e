/*
 * Runs once per process before any screen. It stores itself in a static field for getInstance,
 * then initializes the user manager, the image loader with default settings, the skin manager and
 * push messaging, in that order. It also holds a list of live activities that BaseActivity keeps
 * current through create and destroy.
 */
package com.tormeria.diligent.diligent;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tormeria.diligent.diligent.manager.SkinManager;
import com.tormeria.diligent.diligent.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: sets up what the screens stand on and keeps the open activities.
 */
public class BaseApp extends Application {
    private static BaseApp sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializers below, so getInstance already returns this object while they
        // run.
        sInstance = this;
        UserManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SkinManager.getInstance().saveCdCard(this);
        JPushInterface.init(this);
    }

    public static BaseApp getInstance() {
        return sInstance;
    }

    /** Called by each BaseActivity once its layout is set. */
    public void create(Activity activity) {
        mActivities.add(activity);
    }

    /** Called by each BaseActivity when it is destroyed. */
    public void destroy(Activity activity) {
        // remove(Object) drops the first equal entry. An activity that was never added leaves the
        // list unchanged.
        mActivities.remove(activity);
    }
}
