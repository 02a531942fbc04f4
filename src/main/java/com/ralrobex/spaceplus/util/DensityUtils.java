/*
 * Converts dp to whole pixels with the application's display density.
 */
package com.ralrobex.spaceplus.util;

import com.tcl.mig.commonframework.base.BaseApplication;

public class DensityUtils {
    public static int dpToPx(float dpValue) {
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.625 gives 26.75, so
        // 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
