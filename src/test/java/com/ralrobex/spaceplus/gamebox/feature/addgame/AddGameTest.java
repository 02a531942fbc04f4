/*
 * Drives the add-game screen against a local backend: it installs five apps, saves one as a game,
 * checks which rows the list shows, adds one app, and then follows the two services the screen
 * starts until the backend's catalogue holds the added package. The started-service queue is read
 * in order, so each getNextStartedService call consumes the intent left by the step before it.
 */
package com.ralrobex.spaceplus.gamebox.feature.addgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.GameBoxTestCase;
import com.ralrobex.spaceplus.backend.BackendServer;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.db.dao.GameInfoDao;
import com.ralrobex.spaceplus.gamebox.service.GameBoxService;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-game screen: installed user apps not saved yet, Add, and the report to the backend.
 */
public class AddGameTest extends GameBoxTestCase {

    @Test
    public void addSavesTheGameAndClosingSendsItToTheServer() throws Exception {
        // An empty catalogue means "com.tool" can only get into it through the upload at the end.
        BackendServer backend = startBackend("");
        install("com.outfit7.cat", "Cat", false, false);
        install("com.tool", "Tool", false, false);
        install("com.fun.game", "Fun", false, false);
        install("com.saved", "Saved", false, false);
        // "com.system" is the only app here with the third flag set; the test expects it and the
        // already saved "com.saved" to be left off the list.
        install("com.system", "System", true, false);
        GameInfoDao.getInstance(app()).save(new GameInfo("com.saved", "Saved", 1), false);
        // Clearing here drops anything started while saving, so the queue read below holds only
        // what the activity starts.
        shadowOf(app()).clearStartedServices();

        ActivityController<AddGameActivity> controller = Robolectric.buildActivity(AddGameActivity.class).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // Only the last three rows are pinned, so any rows before them don't affect the test; the
        // expected order is not the install order.
        assertEquals(List.of("Tool", "Fun", "Cat"), labels.subList(labels.size() - 3, labels.size()));
        assertFalse(labels.contains("Saved") || labels.contains("System"));

        View row = list.getChildAt(labels.indexOf("Tool"));
        row.findViewById(R.id.add).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.add).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.added).getVisibility());
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        assertEquals(LoadMyGameService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // Index 1 is the record after "com.saved", so the added app is expected to be stored with
        // type 3, while the pre-saved one has type 1.
        assertEquals(3, GameInfoDao.getInstance(app()).getAll().get(1).getType());

        controller.pause().stop().destroy();
        // The load-service intent was consumed above, so this is the next one: the upload the
        // screen starts as it closes.
        Intent upload = shadowOf(app()).getNextStartedService();
        assertEquals("ACTION_ADD_PKG_TO_SERVER", upload.getAction());
        // Robolectric records started services without running them, so the upload is run here by
        // hand; the backend call can finish later, hence the wait.
        Robolectric.buildService(GameBoxService.class, upload).create().startCommand(0, 1);
        waitFor(() -> backend.getCatalogueEntry("com.tool") != null);
        assertEquals("1", backend.getCatalogueEntry("com.tool"));
    }
}
