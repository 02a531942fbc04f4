package com.ralrobex.spaceplus.boost.engine.scan;

/**
 * What a scan looks for: the processes a boost of this type may clean.
 */
public class ScanSetting {
    public final int type;

    public ScanSetting(int type) {
        this.type = type;
    }
}
