/*
 * Replacement for the maker's framework (not served): the base Application of the app, with only
 * the members this module calls.
 */
package com.tcl.mig.commonframework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** Keeps a weak list of the activities that were opened. */
    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
