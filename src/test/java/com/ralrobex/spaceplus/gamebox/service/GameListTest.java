/*
 * Runs the game scan and the game-list load the way the app starts them, but synchronously: each
 * test triggers an entry point, then takes the queued service intent and calls the service's
 * onHandleIntent itself. Every test starts from the same five installed apps, and results are read
 * back from the game database, the check-time records and the list GameBoxManager holds after a
 * load. One test swaps the static BaseApplication instance and must put it back.
 */
package com.ralrobex.spaceplus.gamebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralrobex.spaceplus.GameBoxManager;
import com.ralrobex.spaceplus.GameBoxTestCase;
import com.ralrobex.spaceplus.gamebox.GameBoostReceiver;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.db.dao.GameCheckTimeDao;
import com.ralrobex.spaceplus.gamebox.db.dao.GameInfoDao;
import com.tcl.mig.commonframework.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game scan and the game-list load, run as the app starts them.
 */
public class GameListTest extends GameBoxTestCase {

    @Before
    public void installApps() {
        // Clearing first makes the next started service the one the test triggers.
        shadowOf(app()).clearStartedServices();
        install("a.declared.game", "Game A", false, true);
        install("b.known.game", "Game B", false, false);
        install("c.known.other", "App C", false, false);
        install("d.unknown", "App D", false, false);
        // "e.system" is the only app with the third flag set; the tests expect it never saved even
        // though its fourth flag is set, as for "a.declared.game".
        install("e.system", "System E", true, true);
    }

    /** Runs the next service the app started, as Android would. */
    private Intent runNextService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        if (intent.getComponent().getClassName().equals(GameBoxService.class.getName())) {
            Robolectric.buildService(GameBoxService.class, intent).create().get().onHandleIntent(intent);
        } else {
            Robolectric.buildService(LoadMyGameService.class, intent).create().get().onHandleIntent(intent);
        }
        return intent;
    }

    private List<String> listed() {
        List<String> packages = new ArrayList<>();
        for (GameInfo info : GameBoxManager.getInstance().getGameList()) {
            packages.add(info.getPackageName());
        }
        return packages;
    }

    @Test
    public void scanSavesGamesAndTheLoadListsThem() throws Exception {
        // The catalogue marks "b.known.game" as a game and "c.known.other" as not one; "d.unknown"
        // is absent, so the backend answers "0" for it.
        startBackend("b.known.game=1\nc.known.other=-1\n");
        GameBoxManager.getInstance().startGameBoxService();
        assertEquals("ACTION_SCAN_GAME", runNextService().getAction());

        GameInfoDao dao = GameInfoDao.getInstance(app());
        // "c.known.other" is expected in the database even though the catalogue calls it not a
        // game, yet the load below lists only the two games, and the first two saved records have
        // types 1 and 2.
        assertTrue(dao.contains("c.known.other"));
        assertFalse(dao.contains("e.system"));
        // A check time above zero shows the scan recorded asking about "d.unknown"; the test
        // without a backend expects 0 here.
        assertTrue(GameCheckTimeDao.getInstance(app()).getLastCheckTime("d.unknown") > 0);
        assertEquals(2, GameBoxManager.getInstance().scanCount);
        // The scan queues the load itself, so the next started service is ACTION_LOAD_GAME.
        assertEquals("ACTION_LOAD_GAME", runNextService().getAction());
        assertEquals(Arrays.asList("a.declared.game", "b.known.game"), listed());
        assertEquals(1, dao.getAll().get(0).getType());
        assertEquals(2, dao.getAll().get(1).getType());
    }

    @Test
    public void checkedPackagesAreNotSentAgainWithinSevenDays() throws Exception {
        startBackend("");
        GameBoxManager.getInstance().startGameBoxService();
        runNextService();
        shadowOf(app()).clearStartedServices();
        // Adding "d.unknown" puts it in the catalogue as a game ("1"), so only the check time from
        // the first scan can keep the second scan from saving it.
        GameBoxService.startAddPackages(app(), new ArrayList<>(Arrays.asList("d.unknown")));
        runNextService();

        GameBoxManager.getInstance().startGameBoxService();
        runNextService();
        assertFalse(GameInfoDao.getInstance(app()).contains("d.unknown"));
    }

    @Test
    public void loadDropsUninstalledGames() throws Exception {
        GameInfoDao dao = GameInfoDao.getInstance(app());
        dao.save(new GameInfo("a.declared.game", "Game A", 1), false);
        dao.save(new GameInfo("b.known.game", "Game B", 3), false);
        shadowOf(app().getPackageManager()).removePackage("a.declared.game");
        // The load is queued while the real application is still in place; only running it meets
        // the failing package manager.
        GameBoxManager.getInstance().startLoadMyGameService();
        runNextService();
        assertEquals(Arrays.asList("b.known.game"), listed());
        assertFalse(dao.contains("a.declared.game"));

        // Listing the installed packages fails: the saved games are kept.
        GameBoxManager.getInstance().startLoadMyGameService();
        // BaseApplication keeps its instance in a static field, so it is replaced by reflection
        // and restored in finally; without the restore later tests would hit the throwing package
        // manager.
        Field instance = BaseApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new BaseApplication() {
            @Override
            public PackageManager getPackageManager() {
                throw new RuntimeException("Package manager has died");
            }
        });
        try {
            runNextService();
        } finally {
            instance.set(null, app());
        }
        // When the installed packages can't be listed, the load must neither drop saved games nor
        // change the list from the previous load.
        assertEquals(Arrays.asList("b.known.game"), listed());
        assertTrue(dao.contains("b.known.game"));
    }

    @Test
    public void serverDownStillSavesLocalGames() {
        GameBoostReceiver receiver = new GameBoostReceiver();
        // No backend is started here, so the scan from the boot broadcast gets no catalogue; only
        // "a.declared.game" is expected saved, and no check time is written.
        receiver.onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("ACTION_SCAN_GAME", runNextService().getAction());
        GameInfoDao dao = GameInfoDao.getInstance(app());
        assertTrue(dao.contains("a.declared.game"));
        assertFalse(dao.contains("b.known.game"));
        assertEquals(0, GameCheckTimeDao.getInstance(app()).getLastCheckTime("d.unknown"));
    }
}
