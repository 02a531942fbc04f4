/*
 * Links the boost screen, which shows progress, a boosting state and a result, to a presenter that
 * starts and boosts.
 */
package com.ralrobex.spaceplus.gamebox.feature.boost;

import com.ralrobex.spaceplus.gamebox.BaseView;

public interface BoostContract {
    interface Presenter {
        void start();
        void boost(int percent);
    }

    interface View extends BaseView<Presenter> {
        void showBoostResult(int percentage, String sizeFormatted);
        void updateProgress(int percentage);
        void showBoosting();
    }
}
