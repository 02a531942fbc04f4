package com.ralrobex.spaceplus.boost.engine.core;

import android.content.Context;

import com.ralrobex.spaceplus.boost.engine.scan.ScanSetting;

/**
 * The boost engine of a screen: its context and scan setting.
 */
public class BoostEngine {
    private final Context context;
    private final ScanSetting setting;

    public BoostEngine(Context context, ScanSetting setting) {
        this.context = context;
        this.setting = setting;
    }
}
