/*
 * Loads the user-installed apps for the add-game screen and collects the package names the user
 * adds. loadApps runs the package query on the shared ThreadPool executor and, through AsyncTask,
 * hands the filtered and sorted list to the view on the main thread. Added names pile up in
 * pendingPackages until onFinished, called from the view's onDestroy, passes them to
 * GameBoxService in one call.
 */
package com.ralrobex.spaceplus.gamebox.feature.addgame;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.ralrobex.spaceplus.gamebox.db.dao.GameInfoDao;
import com.ralrobex.spaceplus.gamebox.service.GameBoxService;
import com.tcl.mig.commonframework.base.BaseApplication;
import com.tcl.mig.commonframework.thread.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 读取已安装的APP列表
 */
public class InstalledAppLoader implements AddGameContract.Presenter {
    /**
     * Stays null until the first add, which lets onFinished tell whether anything was added at
     * all.
     */
    private ArrayList<String> pendingPackages;
    private AddGameContract.View view;

    public InstalledAppLoader(AddGameContract.View view) {
        this.view = view;
    }

    @Override
    public void addPackage(String pkgName) {
        if (pendingPackages == null) {
            pendingPackages = new ArrayList<>();
        }
        pendingPackages.add(pkgName);
    }

    @Override
    public void onFinished() {
        if (pendingPackages != null) {
            // Reached only after at least one addPackage call; the list goes as it is, duplicates
            // included.
            GameBoxService.startAddPackages(view.getContext(), pendingPackages);
        }
    }

    @Override
    public void loadApps() {
        new AsyncTask<Object, Void, List<PackageInfo>>() {
            @Override
            protected List<PackageInfo> doInBackground(Object... params) {
                return loadPackages(params);
            }

            @Override
            protected void onPostExecute(List<PackageInfo> packageInfoList) {
                deliverResult(packageInfoList);
            }

            protected List<PackageInfo> loadPackages(Object... params) {
                List<PackageInfo> packageInfo = null;
                try {
                    PackageManager pm = BaseApplication.getContext().getPackageManager();
                    packageInfo = pm.getInstalledPackages(0);
                    for (int i = 0; i < packageInfo.size(); i++) {
                        PackageInfo pi = packageInfo.get(i);
                        // Drops system apps and packages already stored as games. After a remove,
                        // i steps back so the element that slid into slot i is not skipped.
                        if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || GameInfoDao.getInstance(BaseApplication.getContext()).contains(pi.packageName)) {
                            packageInfo.remove(pi);
                            i--;
                        }
                    }
                    Collections.sort(packageInfo, new PackageComparator());
                } catch (Throwable ex) {
                    packageInfo = null;
                }
                return packageInfo;
            }

            protected void deliverResult(List<PackageInfo> packageInfoList) {
                // Called from onPostExecute, so this runs on the main thread and showApps may
                // touch views.
                super.onPostExecute(packageInfoList);
                view.showApps(packageInfoList);
            }

        }.executeOnExecutor(ThreadPool.getExecutor());
    }
}
