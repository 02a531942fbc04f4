/*
 * Runs a one-tap memory boost. runBoost adapts the caller's BoostCallback to a
 * ProcessScanHelper.BoostListener. It then starts a ProcessScanner, and when the scan finishes the
 * scanned processes are summed, handed to ProcessCleaner, and the sum is reported back. The figure
 * passed to onBoosted is the memory recorded on the scanned ProcessModels before cleaning, not an
 * amount measured afterwards.
 */
package com.ralrobex.spaceplus.gamebox;

import com.ralrobex.spaceplus.boost.engine.clean.CleanRequest;
import com.ralrobex.spaceplus.boost.engine.clean.ProcessCleaner;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.process.BoostRecorder;
import com.ralrobex.spaceplus.boost.engine.process.ProcessGroup;
import com.ralrobex.spaceplus.boost.engine.scan.ProcessScanner;
import com.ralrobex.spaceplus.boost.helper.BoostSizeHelper;
import com.ralrobex.spaceplus.boost.helper.ProcessScanHelper;
import com.tcl.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GameBoostManager {

    private static long startTime;

    public static int getCurrentBoostSize(){
        return BoostSizeHelper.getBoostSize(1);
    }

    /**
     * 执行一键加速
     * @param callback 加速完成后的回调
     */
    public static void runBoost(final BoostCallback callback){
        // callback is dereferenced inside the listener, so it must be non-null when the scan
        // completes.
        GameBoostManager.startBoost(new ProcessScanHelper.BoostListener() {
            @Override
            public void onMemoryReleased(long bytes) {
                callback.onBoosted(bytes);
            }
        });
    }

    /**
     * 开始加速，并且加速完成后执行listener
     */
    private static void startBoost(final ProcessScanHelper.BoostListener listener) {
        startTime = System.currentTimeMillis();
        new ProcessScanner(BaseApplication.getContext(), ProcessScanHelper.createScanSetting(1)).scan(new ProcessScanner.ScanCallback() {

            @Override
            public void onScanFinished(int what, Object obj) {
                List<ProcessModel> list = ProcessScanHelper.getProcessList(obj, 1);
                // Memory is summed before cleanProcesses runs. Example: processes reporting 10, 20
                // and 30 MB give 60 MB.
                long memory = sumMemory(list);
                cleanProcesses(list);
                if(listener != null) {
                    listener.onMemoryReleased(memory);
                }
            }
        });
    }

    private static void cleanProcesses(List<ProcessModel> list) {
        // The boost is recorded even when the scan found nothing to clean.
        BoostRecorder.record(1, null);

        if (list == null || list.size() < 1) {
            return;
        }
        CleanRequest request = new CleanRequest();
        request.type = 1;

        ProcessGroup processGroup = new ProcessGroup();
        processGroup.processList = new ArrayList<ProcessModel>();

        // The scanned models are copied into a new list held by one ProcessGroup stored under key
        // 1 of the request.
        for (ProcessModel model : list) {
            processGroup.processList.add(model);
        }
        request.groups.put(1, processGroup);

        ProcessCleaner cleaner = new ProcessCleaner(BaseApplication.getContext(), request);
        cleaner.clean(new ProcessCleaner.CleanListener());
    }

    private static long sumMemory(List<ProcessModel> list) {
        if(list == null || list.size() == 0) {
            return 0;
        }
        long sum = 0;
        for(ProcessModel model : list) {
            sum += model.getMemory();
        }
        return sum;
    }

    public interface BoostCallback{
        void onBoosted(long recycled);
    }
}
