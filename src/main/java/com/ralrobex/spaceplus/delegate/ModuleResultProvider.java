package com.ralrobex.spaceplus.delegate;

import android.content.Context;
import android.os.Bundle;

import com.ralrobex.spaceplus.boost.helper.BoostSizeHelper;

/**
 * Answers calls to the app's modules by name and code. The boost module's code 14 gives the boost
 * size as text under "result".
 */
public class ModuleResultProvider {
    public static final String MODULE_BOOST = "com.ralrobex.spaceplus.module.boost";
    public static final int CODE_BOOST_SIZE = 14;
    private static final ModuleResultProvider INSTANCE = new ModuleResultProvider();

    public static ModuleResultProvider getInstance() {
        return INSTANCE;
    }

    public Bundle getModuleResult(String module, int code, Bundle args, Context context) {
        Bundle result = new Bundle();
        if (MODULE_BOOST.equals(module) && code == CODE_BOOST_SIZE) {
            result.putString("result", String.valueOf(BoostSizeHelper.getBoostSize(1)));
        }
        return result;
    }
}
