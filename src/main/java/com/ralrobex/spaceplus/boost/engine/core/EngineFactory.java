package com.ralrobex.spaceplus.boost.engine.core;

import com.ralrobex.spaceplus.boost.engine.scan.ScanSetting;
import com.ralrobex.spaceplus.boost.helper.ProcessScanHelper;

/**
 * Makes the engine's parts: the scan setting of the one-tap boost.
 */
public class EngineFactory {
    public static ScanSetting create() {
        return ProcessScanHelper.createScanSetting(1);
    }
}
