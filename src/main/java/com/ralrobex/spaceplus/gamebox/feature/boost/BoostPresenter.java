/*
 * Runs a memory boost for the boost view and turns it into animated progress. boost shows the
 * boosting state and calls GameBoostManager.runBoost. When that reports back, it starts a
 * ProgressTicker whose updates and final result go to the view. View updates are guarded by
 * isReady; the final result is first posted through the view.
 */
package com.ralrobex.spaceplus.gamebox.feature.boost;

import com.ralrobex.spaceplus.boost.engine.core.BoostEngine;
import com.ralrobex.spaceplus.boost.engine.core.EngineFactory;
import com.ralrobex.spaceplus.boost.memory.MemoryInfo;
import com.ralrobex.spaceplus.gamebox.GameBoostManager;
import com.ralrobex.spaceplus.gamebox.ProgressTicker;
import com.ralrobex.spaceplus.util.SizeFormatUtils;
import com.tcl.mig.commonframework.base.BaseApplication;

public class BoostPresenter implements BoostContract.Presenter {
    private BoostEngine engine;

    BoostContract.View view;

    public BoostPresenter(BoostContract.View view) {
        this.view = view;
        engine = new BoostEngine(BaseApplication.getContext(), EngineFactory.create());
    }

    @Override
    public void boost(final int percent) {
        if (view.isReady()) {
            view.showBoosting();
        }
        GameBoostManager.runBoost(new GameBoostManager.BoostCallback() {
            @Override
            public void onBoosted(long cachedBoostSizeBytes) {
                SizeFormatUtils.formatSizeParts(cachedBoostSizeBytes, new String[]{"",""});
            // Built from the starting percent and the current boost size at the moment runBoost
            // reports back.
            boostTask = new ProgressTicker(percent, GameBoostManager.getCurrentBoostSize(), 3000L);
            boostTask.setListener(new ProgressTicker.ProgressListener() {
                @Override
                public void onProgress(int percentage) {
                    if (view.isReady()) {
                        view.updateProgress(percentage);
                    }
                }

                @Override
                public void onFinish() {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.isReady()) {
                                // Reads the boost size again when the ticker finishes, together
                                // with the available memory at that moment.
                                view.showBoostResult(GameBoostManager.getCurrentBoostSize(), getFormattedMemory());
                            }
                        }
                    });
                }
            });
            boostTask.start();
            }
        });
    }

    /**
     * Holds the ticker of the latest boost; each boost call replaces it once runBoost reports
     * back.
     */
    ProgressTicker boostTask;

    private String getFormattedMemory() {
        return SizeFormatUtils.formatSize(MemoryInfo.getAvailableMemory(), 2);
    }

    @Override
    public void start() {
        // Shows the last known result at once, before any new boost runs.
        if (view.isReady()) {
            view.showBoostResult(GameBoostManager.getCurrentBoostSize(), getFormattedMemory());
        }
    }
}
