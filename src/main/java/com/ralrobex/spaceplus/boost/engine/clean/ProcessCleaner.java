/*
 * Kills the background processes named in a clean request, once per package, then reports the
 * killed packages to a listener. Groups are walked in the HashMap's order, which is unspecified.
 */
package com.ralrobex.spaceplus.boost.engine.clean;

import android.app.ActivityManager;
import android.content.Context;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.process.ProcessGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Kills the background processes of every package in the request.
 */
public class ProcessCleaner {
    private final Context context;
    private final CleanRequest request;

    public ProcessCleaner(Context context, CleanRequest request) {
        this.context = context;
        this.request = request;
    }

    public void clean(CleanListener listener) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Tracks the packages already handled, so a package that appears in several processes or
        // groups is killed once; the list keeps first-seen order.
        List<String> killed = new ArrayList<>();
        for (ProcessGroup group : request.groups.values()) {
            for (ProcessModel model : group.processList) {
                if (!killed.contains(model.getPackageName())) {
                    am.killBackgroundProcesses(model.getPackageName());
                    killed.add(model.getPackageName());
                }
            }
        }
        // Called on the caller's thread with every package asked to be killed, whether or not the
        // system stopped anything; the listener must not be null.
        listener.onCleaned(killed);
    }

    /**
     * Told the packages that were killed; does nothing unless overridden.
     */
    public static class CleanListener {
        public void onCleaned(List<String> packages) {
        }
    }
}
