/*
 * Shows toasts from any thread: calls on the main thread show at once, and others are posted to a
 * shared main-looper Handler. The resource variant resolves text through ResourceUtils, so an
 * unknown id shows an empty toast, and it always uses the long duration.
 */
package com.ralrobex.spaceplus.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tcl.mig.commonframework.base.BaseApplication;

public class ToastUtils {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public ToastUtils() {
    }

    public static void showToastRes(final int resId) {
        String text = ResourceUtils.getString(resId);
        showToastText(text, Toast.LENGTH_LONG);
    }



    public static void showToastText(final String text, final int duration) {
        if (isMainThread()) {
            Toast.makeText(BaseApplication.getContext(), text, duration).show();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getContext(), text, duration).show();
                }
            });
        }

    }


    /**
     * A worker thread without a Looper gets null from myLooper, so it counts as off the main
     * thread and its toast is posted.
     */
    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
