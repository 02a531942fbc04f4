/*
 * Plays a plane-war animation while a chosen game is being boosted, then launches that game and
 * closes. onCreate reads the target package, schedules the launch four seconds later, fills the
 * PlaneWar view with other launchable packages that are running, and reports an event whose codes
 * depend on whether the start came from a toast. The finished flag, set in onStop, stops the
 * delayed launch once the activity has left the screen.
 */
package com.ralrobex.spaceplus.gamebox.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.boost.engine.filter.ProcessFilter;
import com.ralrobex.spaceplus.boost.engine.scan.ProcessScanner;
import com.ralrobex.spaceplus.gamebox.ProgressTicker;
import com.ralrobex.spaceplus.gamebox.GameBoostManager;
import com.ralrobex.spaceplus.gamebox.GameBoxPrefs;
import com.ralrobex.spaceplus.gamebox.report.GameBoxEvent;
import com.ralrobex.spaceplus.gamebox.shortcut.GameBoostShortcut;
import com.ralrobex.spaceplus.gamebox.ui.view.planewar.PlaneWar;
import com.ralrobex.spaceplus.util.AppPackageUtils;
import com.ralrobex.spaceplus.util.ToastUtils;
import com.tcl.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GameBoostPlaneActivity extends BaseActivity {


    private PlaneWar planeWar;
    private String pkg;
    /**
     * Read by the delayed launch runnable; it becomes true only in onStop, so a stopped activity
     * does not open the game.
     */
    private boolean finished = false;

    /**
     * Same as start but marks the intent from_toast, which makes onCreate create the game-boost
     * shortcut the first time; NEW_TASK lets callers start it from a non-activity context.
     */
    public static void startFromToast(Context context, String pkg) {
        Intent intent = new Intent(context, GameBoostPlaneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_toast", true);
        intent.putExtra("pkg", pkg);
        context.startActivity(intent);
    }

    public static void start(Context context, String pkg) {
        Intent intent = new Intent(context, GameBoostPlaneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pkg", pkg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finished = false;
        // Window features must be requested before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gameboost_activity_plane_war);

        pkg = getIntent().getStringExtra("pkg");

        // Launch the game after the animation unless the activity was already stopped.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    // A launch failure is only logged; the activity still finishes afterwards.
                    try {
                        AppPackageUtils.launchApp(GameBoostPlaneActivity.this, pkg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            }
        }, 4000);
        FBPageEvent.reportPV(null, "d006");
        initPlaneWar();

        if (getIntent().getBooleanExtra("from_toast", false)) {
            GameBoxEvent.report("11", "10", "", "", "");
            // The toast_shortcut flag is committed before the shortcut is created, so the shortcut
            // and its toast happen at most once across starts from the toast.
            SharedPreferences preferences = GameBoxPrefs.getInstance(BaseApplication.getContext()).getPrefs();
            boolean createdToastShortcut = preferences.getBoolean("toast_shortcut", false);
            if (!createdToastShortcut) {
                preferences.edit().putBoolean("toast_shortcut", true).commit();
                createShortcut();
            }
        } else {
            GameBoxEvent.report("1", "10", "", "", "");
        }

        new ProgressTicker(0, GameBoostManager.getCurrentBoostSize(), 3000).start();

    }

    /**
     * Collects the packages of running processes that have a launcher activity, skipping this app,
     * the game being boosted and duplicates, and hands them to PlaneWar together with the target
     * package.
     */
    private void initPlaneWar() {
        planeWar = (PlaneWar) findViewById(R.id.plane_war);
        List<ActivityManager.RunningAppProcessInfo> resultList = ProcessScanner.getInstance().getRunningProcesses(baseContext);

        // If filtering throws, the unfiltered scan result is used instead.
        try {
            resultList = ProcessFilter.create(1).filter(resultList);
        } catch (Throwable e) {
        }
        List<String> pkgList = new ArrayList<>();
        PackageManager pm = getPackageManager();
        // One intent is reused for every query; setPackage narrows the launcher query to a single
        // package each time.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ActivityManager.RunningAppProcessInfo process : resultList) {
            if (process != null) {
                for (String packageName : process.pkgList) {
                    intent.setPackage(packageName);
                    List<ResolveInfo> launcherList = pm.queryIntentActivities(intent, 0);
                    // A package that fails a check is skipped; the process's later packages are
                    // still considered.
                    if (launcherList == null || launcherList.size() == 0) {
                        continue;
                    }
                    // Example: processes holding [com.a, com.b] and [com.a] with pkg com.b yield
                    // just [com.a].
                    if (getPackageName().equals(packageName) || pkg.equals(packageName) || pkgList.contains(packageName)) {
                        continue;
                    }
                    pkgList.add(packageName);
                }
            }
        }

        planeWar.setPackages(pkg, pkgList);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Any stop ends the activity and sets the flag that cancels the pending game launch.
        finish();
        finished = true;
    }

    @Override
    public boolean handleFragmentBackPress() {
        FBPageEvent.simpleReport(null, "d006", "10");
        return super.handleFragmentBackPress();
    }

    private void createShortcut() {
        GameBoostShortcut.installShortcutWithResource(getBaseContext(), R.drawable.gameboost_shortcut_icon);
        ToastUtils.showToastRes(R.string.gameboost_shortcut_created);
    }

}
