/*
 * Drives ForegroundProcessService with start and stop intents for one listed game and checks what
 * the game box shows: the boost overlay in the window manager, the plane war activity, the finish
 * dialog and the shortcut broadcast. setUpGameBox turns the game_box switch on, sets every guide
 * limit to 1 and fakes 38 of 100 memory units free. It then installs the game with a launcher
 * activity and posts it on EventBus as the game list before creating the service. Counts go
 * through DailyCounter, and the base class clears it after each test, so each test starts from
 * zero.
 */
package com.ralrobex.spaceplus.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.GameBoxTestCase;
import com.ralrobex.spaceplus.GrayStateCache;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.db.dao.GameInfoDao;
import com.ralrobex.spaceplus.gamebox.service.ForegroundProcessService;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostPlaneActivity;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameFinishDialog;
import com.ralrobex.spaceplus.gamebox.ui.activity.ShortcutCreatedTipsActivity;
import com.ralrobex.spaceplus.gamebox.ui.activity.ShortcutTipsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A game starting and stopping: the boost overlay, the plane war, the finish dialog, and the
 * home-screen shortcut.
 */
public class GameStartStopTest extends GameBoxTestCase {
    private static final String GAME = "g.game";
    /**
     * The service most steps drive; some steps build a fresh one to show that the counts and
     * limits live outside it.
     */
    private ForegroundProcessService service;

    @Before
    public void setUpGameBox() {
        setGraySwitch(true);
        // With every limit at 1, the overlay shows from the second start and the dialog from the
        // second stop, each once a day.
        app().getSharedPreferences("share", Context.MODE_PRIVATE).edit().putString("cloud_common_control_game_box",
                "{\"guide\":{\"toast_show_on_times\":1,\"toast_times_one_day\":1,\"dialog_show_on_times\":1,"
                        + "\"dialog_times_one_day\":1}}").commit();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 100;
        // 38 of 100 free gives 100 − 38 = 62%, the figure the overlay and the finish dialog must
        // show.
        memory.availMem = 38;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        installLaunchable(GAME);
        // The game list arrives as a LoadMyGameService.GameListEvent, so g.game is known as a game
        // before the service is created.
        EventBus.getDefault().post(new LoadMyGameService().new GameListEvent(
                new ArrayList<>(Arrays.asList(new GameInfo(GAME, "G", 1)))));
        service = Robolectric.buildService(ForegroundProcessService.class).create().get();
    }

    private void setGraySwitch(boolean on) {
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("gray_json", "{\"game_box\":" + on + "}").commit();
        // The stored JSON takes effect only once GrayStateCache reloads it.
        GrayStateCache.loadGrayStates(app());
    }

    private void installLaunchable(String pkg) {
        install(pkg, pkg, false, true);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // A MAIN/LAUNCHER activity lets the package be started by its launch intent, which the
        // plane war test checks.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private void game(ForegroundProcessService on, String action, String pkg) {
        // Calls onStartCommand directly with the package in the pkg extra, flags 0 and start id 1.
        on.onStartCommand(new Intent(action).putExtra("pkg", pkg), 0, 1);
    }

    private List<View> overlays() {
        // The overlay is a view added to the window manager, so it is found among these.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private int shortcutBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            // Counts only install-shortcut broadcasts, so other broadcasts leave the number alone.
            count += "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void overlayShowsWithinTheSwitchAndTheLimits() {
        game(service, "action_start", GAME);
        // The first start only counts toward toast_show_on_times, so no overlay yet.
        assertEquals(0, overlays().size());
        game(service, "action_start", GAME);
        assertEquals(1, overlays().size());
        String text = ((TextView) overlays().get(0).findViewById(R.id.content)).getText().toString();
        // 62% comes from the 38 of 100 free memory set up before.
        assertTrue(text, text.contains("62%"));

        game(service, "action_start", GAME);
        game(service, "action_start", "other.app");
        game(Robolectric.buildService(ForegroundProcessService.class).create().get(), "action_start", GAME);
        // Another start of the game, a start of a package outside the game list and a start
        // through a new service add no second overlay, and game_show is expected at 3 after all of
        // them.
        assertEquals(1, overlays().size());
        assertEquals(3, DailyCounter.getInstance().getDailyCount("game_show"));

        setGraySwitch(false);
        game(Robolectric.buildService(ForegroundProcessService.class).create().get(), "action_start", GAME);
        // With the switch off, a start through a new service leaves game_show at 3.
        assertEquals(3, DailyCounter.getInstance().getDailyCount("game_show"));
    }

    @Test
    public void overlayTapOpensThePlaneWarAndInstallsTheToastShortcutOnce() {
        game(service, "action_start", GAME);
        game(service, "action_start", GAME);
        // Tapping the overlay removes it, counts a toast_click and starts the plane war with
        // from_toast set.
        overlays().get(0).performClick();
        assertEquals(0, overlays().size());
        assertEquals(1, DailyCounter.getInstance().getDailyCount("toast_click"));
        Intent plane = shadowOf(app()).getNextStartedActivity();
        assertEquals(GameBoostPlaneActivity.class.getName(), plane.getComponent().getClassName());
        assertTrue(plane.getBooleanExtra("from_toast", false));

        // Creating the activity twice still gives one shortcut broadcast, so the shortcut is
        // installed at most once.
        Robolectric.buildActivity(GameBoostPlaneActivity.class, plane).create();
        Robolectric.buildActivity(GameBoostPlaneActivity.class, plane).create();
        assertEquals(1, shortcutBroadcasts());
        assertEquals("Game box shortcut created", ShadowToast.getTextOfLatestToast());

        game(service, "action_stop", GAME);
        // One stop opens no finish dialog, since with dialog_show_on_times 1 the dialog comes from
        // the second stop.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void finishDialogShowsWithinTheLimitsAndCloses() {
        game(service, "action_start", GAME);
        game(service, "action_stop", GAME);
        // The first stop only counts toward the dialog's show_on_times.
        assertNull(shadowOf(app()).getNextStartedActivity());
        game(service, "action_start", GAME);
        game(service, "action_stop", GAME);
        Intent dialog = shadowOf(app()).getNextStartedActivity();
        assertEquals(GameFinishDialog.class.getName(), dialog.getComponent().getClassName());
        game(service, "action_stop", GAME);
        // A third stop opens nothing because the once-a-day dialog limit is used up.
        assertNull(shadowOf(app()).getNextStartedActivity());

        GameFinishDialog activity = Robolectric.buildActivity(GameFinishDialog.class, dialog).setup().get();
        // The same 62% reaches the dialog's text from the memory set up before.
        assertEquals("62% of memory can be released now.", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    private static Object field(Object owner, String name) throws Exception {
        // Reads a private field by reflection so the test can inspect PlaneWar's lists.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void planeWarBlowsUpTheRunningAppsThenStartsTheGame() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : new String[]{"one.app", "two.app", GAME}) {
            installLaunchable(pkg);
            // Every app, the game included, runs as a cached process; the game becomes the view's
            // icon and the other two its targets.
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pkg.hashCode(), new String[]{pkg}));
            processes.get(processes.size() - 1).importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);

        Intent intent = new Intent(app(), GameBoostPlaneActivity.class).putExtra("pkg", GAME);
        GameBoostPlaneActivity activity = Robolectric.buildActivity(GameBoostPlaneActivity.class, intent).setup().get();
        Object planeWar = activity.findViewById(R.id.plane_war);
        assertNotNull(field(planeWar, "gameIcon"));
        assertEquals(2, ((List<?>) field(planeWar, "targets")).size());
        // At 500 ms apiece, both explosions fire within 1.1 s, at 500 ms and 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, ((List<?>) field(planeWar, "targets")).size());
        assertEquals(2, ((List<?>) field(planeWar, "explosions")).size());
        // Three more seconds let the activity start the game's launcher activity and finish
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GAME, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());

        ActivityController<GameBoostPlaneActivity> stopped = Robolectric.buildActivity(GameBoostPlaneActivity.class, intent).setup();
        // Pausing and stopping before any posted delay has run means no game starts even after
        // five seconds.
        stopped.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(stopped.get()).getNextStartedActivity());
    }

    @Test
    public void shortcutTipsInstallTheShortcutFromFourGames() throws Exception {
        for (int i = 0; i < 5; i++) {
            installLaunchable("game" + i + ".app");
            // Five launchable games are saved to the game table so the tips screen has games to
            // load.
            GameInfoDao.getInstance(app()).save(new GameInfo("game" + i + ".app", "Game " + i, 1), false);
        }
        ShortcutTipsActivity tips = Robolectric.buildActivity(ShortcutTipsActivity.class).setup().get();
        // Back is ignored, and the tips screen stays open until confirm is tapped.
        tips.onBackPressed();
        assertFalse(tips.isFinishing());
        View confirm = tips.findViewById(R.id.btn_confirm);
        // Confirm becomes enabled only after work posted from other threads reaches the main
        // looper, so the looper is run until it is, for up to 100 rounds of 100 ms.
        waitFor(confirm::isEnabled);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The shortcut request is the latest broadcast the confirm tap sent.
        Intent shortcut = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Game Box", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Bitmap icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // The shortcut icon is a 192 by 192 bitmap.
        assertEquals(192, icon.getWidth());
        assertEquals(192, icon.getHeight());
        assertEquals("Game box shortcut created", ShadowToast.getTextOfLatestToast());
        assertTrue(tips.isFinishing());

        ShortcutCreatedTipsActivity created = Robolectric.buildActivity(ShortcutCreatedTipsActivity.class).setup().get();
        assertEquals("The game box is on your home screen now.", ((TextView) created.findViewById(R.id.tv_desc)).getText().toString());
        TextView iKnow = (TextView) created.findViewById(R.id.btn_confirm);
        assertEquals("I know", iKnow.getText().toString());
        // Its one button closes the confirmation screen.
        iKnow.performClick();
        assertTrue(created.isFinishing());
    }
}
