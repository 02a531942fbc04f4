/*
 * Starts an activity and reports success as a boolean, turning any exception, such as no matching
 * activity, into false.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.Intent;

public final class IntentUtils {
    /**
     * 跳转失败时捕获异常，返回结果
     */

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {

            return false;
        }
    }
}
