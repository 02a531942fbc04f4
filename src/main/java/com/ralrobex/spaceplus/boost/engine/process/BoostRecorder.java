package com.ralrobex.spaceplus.boost.engine.process;

import android.content.Context;

import com.tcl.mig.commonframework.base.BaseApplication;

/**
 * Keeps the time of the last boost of each type.
 */
public class BoostRecorder {
    public static void record(int type, String extra) {
        BaseApplication.getContext().getSharedPreferences("boost_record", Context.MODE_PRIVATE)
                .edit().putLong("last_boost_" + type, System.currentTimeMillis()).apply();
    }
}
