/*
 * Helpers around a scan: they make its setting and take its process list back out of the untyped
 * result the callback receives.
 */
package com.ralrobex.spaceplus.boost.helper;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.process.ProcessGroup;
import com.ralrobex.spaceplus.boost.engine.scan.ScanSetting;

import java.util.ArrayList;
import java.util.List;

public class ProcessScanHelper {
    public static ScanSetting createScanSetting(int type) {
        return new ScanSetting(type);
    }

    /**
     * The processes of a scan result; empty when the result is not one.
     */
    public static List<ProcessModel> getProcessList(Object result, int type) {
        // A null list or a result of another class gives a new empty list; otherwise the group's
        // own list is returned, so changes to it change the group.
        if (result instanceof ProcessGroup && ((ProcessGroup) result).processList != null) {
            return ((ProcessGroup) result).processList;
        }
        return new ArrayList<>();
    }

    public interface BoostListener {
        void onMemoryReleased(long bytes);
    }
}
