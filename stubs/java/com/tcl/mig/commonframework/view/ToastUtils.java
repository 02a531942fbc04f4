/*
 * Replacement for the maker's framework (not served): shows a short toast with the app context.
 */
package com.tcl.mig.commonframework.view;

import android.widget.Toast;

import com.tcl.mig.commonframework.base.BaseApplication;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
