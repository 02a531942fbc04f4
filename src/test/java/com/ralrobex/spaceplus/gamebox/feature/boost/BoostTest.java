/*
 * Exercises the boost feature on a faked device whose memory and running processes are set before
 * each test. The shadow ActivityManager remembers only the last package passed to
 * killBackgroundProcesses, so the tests read that name to learn what a boost killed and in what
 * order. The dialog tests follow the screen from its start, with or without the first-use
 * introduction, through the ticker count to the final text; the other tests call the filter, the
 * cleaner and the size helper directly.
 */
package com.ralrobex.spaceplus.gamebox.feature.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralrobex.spaceplus.GameBoxManager;
import com.ralrobex.spaceplus.GameBoxTestCase;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.boost.engine.clean.CleanRequest;
import com.ralrobex.spaceplus.boost.engine.clean.ProcessCleaner;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.filter.ProcessFilter;
import com.ralrobex.spaceplus.boost.engine.process.ProcessGroup;
import com.ralrobex.spaceplus.boost.helper.BoostSizeHelper;
import com.ralrobex.spaceplus.delegate.ModuleResultProvider;
import com.ralrobex.spaceplus.gamebox.GameBoxPrefs;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostIntroductionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The boost part of the game box, hosted as the game box hosts it.
 */
public class BoostTest extends GameBoxTestCase {
    /**
     * Shadow of the application's ActivityManager; setUpDevice gives it the memory and process
     * list every test starts from.
     */
    private ShadowActivityManager activityManager;

    @Before
    public void setUpDevice() {
        activityManager = shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 << 30 bytes is 4 GB total and 3 << 29 is 1.5 GB free, so 2.5 of 4 GB, 62.5%, is in
        // use; the tests expect this shown as 62 and as "Free memory: 1.50 GB", and 100 - 62 gives
        // the 38 used below.
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        activityManager.setMemoryInfo(memory);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : new String[]{"one.app", "two.app", "three.app"}) {
            install(pkg, pkg, false, false);
            processes.add(process(pkg, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED));
        }
        // The app's own process is listed too, so the tests can show it is not the one killed
        // last: "three.app" is.
        processes.add(process(app().getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED));
        activityManager.setProcesses(processes);
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg, int importance) {
        // The package's hash code is used as the pid and the package is the only entry of the
        // package list.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, pkg.hashCode(), new String[]{pkg});
        info.importance = importance;
        return info;
    }

    private TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void boostRunsAfterTheIntroductionOnFirstUseAndShowsTheNoGameTip() throws Exception {
        GameBoostDialogActivity activity = Robolectric.buildActivity(GameBoostDialogActivity.class).setup().get();
        // Advancing the main looper 100 ms runs whatever the dialog schedules in that time; by
        // then the introduction must already be started for result and the state must read
        // "Boosting…".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent introduction = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GameBoostIntroductionActivity.class.getName(), introduction.getComponent().getClassName());
        assertEquals("Boosting…", text(activity, R.id.state).getText().toString());

        // Only after the introduction returns RESULT_OK does the boost go on and kill "three.app",
        // the last of the three cached user processes.
        shadowOf(activity).receiveResult(introduction, Activity.RESULT_OK, null);
        assertEquals("three.app", activityManager.getBackgroundPackage());
        // 62 is the percent in use from setUpDevice; the idle after it lets queued main-thread
        // work finish, and with no game list loaded the memory line then shows the no-game tip.
        waitFor(() -> text(activity, R.id.ticker).getText().toString().equals("62"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No games yet. Add your games to boost them.", text(activity, R.id.memory_size).getText().toString());
    }

    @Test
    public void boostStartsByItselfLaterAndShowsTheResult() throws Exception {
        // Marking first use done skips the introduction, and loading one game makes the screen
        // show free memory instead of the no-game tip.
        GameBoxPrefs.getInstance(app()).markFirstUsed();
        GameBoxManager.getInstance().onMyGameLoaded(new LoadMyGameService().new GameListEvent(
                new ArrayList<>(Arrays.asList(new GameInfo("one.app", "One", 3)))));
        GameBoostDialogActivity activity = Robolectric.buildActivity(GameBoostDialogActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("three.app", activityManager.getBackgroundPackage());
        List<String> ticks = new ArrayList<>();
        // ArrayList.add always returns true, so each poll of waitFor records the ticker text and
        // the wait ends on the state "Boosted"; the recorded ticks let the test see the count pass
        // through a value between 38 and 62 before it stops on 62.
        waitFor(() -> ticks.add(text(activity, R.id.ticker).getText().toString())
                && text(activity, R.id.state).getText().toString().equals("Boosted"));
        assertTrue(ticks.stream().anyMatch(tick -> Integer.parseInt(tick) > 38 && Integer.parseInt(tick) < 62));
        assertEquals("62", ticks.get(ticks.size() - 1));
        assertEquals("Free memory: 1.50 GB", text(activity, R.id.memory_size).getText().toString());
        // The boost module is expected to report the same 62 through ModuleResultProvider under
        // the key "result".
        assertEquals("62", ModuleResultProvider.getInstance().getModuleResult(
                "com.ralrobex.spaceplus.module.boost", 14, null, app()).getString("result"));

        // With only "one.app" running, at service importance, a tap on the memory ball must start
        // a new boost at once and kill that package.
        activityManager.setProcesses(Arrays.asList(process("one.app", ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)));
        activity.findViewById(R.id.memory_ball).performClick();
        assertEquals("Boosting…", text(activity, R.id.state).getText().toString());
        assertEquals("one.app", activityManager.getBackgroundPackage());
    }

    @Test
    public void filterKeepsOnlyBackgroundUserApps() {
        install("system.app", "System", true, false);
        // Of the five processes only "one.app" is expected to be kept: the foreground one, the one
        // installed with the third flag set, the one not installed and the app's own package are
        // all dropped, while service importance passes.
        List<ActivityManager.RunningAppProcessInfo> kept = ProcessFilter.create(1).filter(Arrays.asList(
                process("one.app", ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE),
                process("two.app", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process("system.app", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED),
                process("not.installed", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED),
                process(app().getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
        assertEquals(1, kept.size());
        assertEquals("one.app", kept.get(0).processName);
    }

    @Test
    public void cleanerKillsEachPackageOfEveryGroupOnce() {
        CleanRequest request = new CleanRequest();
        for (int key = 1; key <= 2; key++) {
            ProcessGroup group = new ProcessGroup();
            // "one.app" is in both groups, so the expected list, one.app then g1.app then g2.app,
            // means each package is killed once, in group-key order, and "g2.app" is the last one
            // killed.
            group.processList = Arrays.asList(new ProcessModel("one.app", 100), new ProcessModel("g" + key + ".app", 50));
            request.groups.put(key, group);
        }
        List<String> killed = new ArrayList<>();
        new ProcessCleaner(app(), request).clean(new ProcessCleaner.CleanListener() {
            @Override
            public void onCleaned(List<String> packages) {
                killed.addAll(packages);
            }
        });
        assertEquals(Arrays.asList("one.app", "g1.app", "g2.app"), killed);
        assertEquals("g2.app", activityManager.getBackgroundPackage());
    }

    @Test
    public void boostSizeIsThePercentOfMemoryInUse() {
        assertEquals(62, BoostSizeHelper.getBoostSize(1));
        // An empty MemoryInfo has zero total memory; the helper must answer 0 for it rather than
        // fail.
        activityManager.setMemoryInfo(new ActivityManager.MemoryInfo());
        assertEquals(0, BoostSizeHelper.getBoostSize(1));
    }
}
