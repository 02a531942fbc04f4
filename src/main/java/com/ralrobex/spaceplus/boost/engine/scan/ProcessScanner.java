/*
 * Lists the running app processes, filters them by the setting's type, measures each one's memory
 * and hands the result to a callback in one synchronous pass. The constructor's context and
 * setting drive scan, while getRunningProcesses takes its own context.
 */
package com.ralrobex.spaceplus.boost.engine.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.filter.ProcessFilter;
import com.ralrobex.spaceplus.boost.engine.process.ProcessGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the running app processes a boost may clean, with the memory each holds.
 */
public class ProcessScanner {
    /**
     * Built with a null context and setting, so only getRunningProcesses, which takes its own
     * context, works on it; scan needs an instance made with both.
     */
    private static final ProcessScanner INSTANCE = new ProcessScanner(null, null);
    private final Context context;
    private final ScanSetting setting;

    public ProcessScanner(Context context, ScanSetting setting) {
        this.context = context;
        this.setting = setting;
    }

    public static ProcessScanner getInstance() {
        return INSTANCE;
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null; an empty list lets callers loop without a check.
        return processes == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes;
    }

    /**
     * Hands the callback a ProcessGroup of the processes found (what is the setting's type).
     */
    public void scan(ScanCallback callback) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ProcessFilter.create(setting.type).filter(getRunningProcesses(context));
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ProcessGroup group = new ProcessGroup();
        group.processList = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // One system call per kept process, so the cost grows with the number of processes.
            Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{process.pid});
            // Total PSS comes in kilobytes; times 1024L gives bytes in long arithmetic, e.g. 52000
            // KB becomes 53248000 bytes. A missing result counts as 0.
            long bytes = memory != null && memory.length > 0 && memory[0] != null ? memory[0].getTotalPss() * 1024L : 0;
            // pkgList[0] is present here because the filter drops processes with no packages.
            group.processList.add(new ProcessModel(process.pkgList[0], bytes));
        }
        // The callback runs on the scanning thread, with the setting's type as what and the
        // ProcessGroup as obj.
        callback.onScanFinished(setting.type, group);
    }

    public interface ScanCallback {
        void onScanFinished(int what, Object obj);
    }
}
