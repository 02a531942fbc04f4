/*
 * Pairs an add-game presenter, which loads apps and collects chosen package names, with a view
 * that shows them and supplies a Context.
 */
package com.ralrobex.spaceplus.gamebox.feature.addgame;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.gamebox.BaseView;
import com.ralrobex.spaceplus.gamebox.GameBoostCallback;

import java.util.List;

public interface AddGameContract {
    interface Presenter extends GameBoostCallback {
        void loadApps();

        void addPackage(String pkgName);

    }

    interface View extends BaseView<Presenter> {
        void showApps(List<PackageInfo> packages);

        Context getContext();
    }
}
