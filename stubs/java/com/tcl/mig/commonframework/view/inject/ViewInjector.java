/*
 * Replacement for the maker's framework (not served): view injection. No field of this module is
 * marked for injection (its views are looked up with findViewById), so there is nothing to bind.
 */
package com.tcl.mig.commonframework.view.inject;

import android.app.Activity;
import android.view.View;

public class ViewInjector {
    public static void inject(Activity activity) {
    }

    public static void inject(Object target, View root) {
    }
}
