/*
 * Opens the game box dialog and feeds it a two-game list through EventBus, as the load service's
 * event would arrive, then checks the screen by clicks and scrolls. The tests cover the my-games
 * row (each game opens the plane activity with its package, the entry after them opens the
 * add-game screen), the game wall's store link, the scroll hint, and closing by a tap outside,
 * which must also clear the first-use flag.
 */
package com.ralrobex.spaceplus.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.spaceplus.GameBoxTestCase;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.GameBoxPrefs;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.feature.addgame.AddGameActivity;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostPlaneActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

/**
 * The game box screen: my games, the game wall, the scroll hint and closing.
 */
public class GameBoxScreenTest extends GameBoxTestCase {
    /**
     * Kept so a test can drive the lifecycle on to destroy after the activity finishes.
     */
    private ActivityController<GameBoostDialogActivity> controller;
    private GameBoostDialogActivity activity;

    @Before
    public void openGameBox() {
        controller = Robolectric.buildActivity(GameBoostDialogActivity.class, GameBoostDialogActivity.createIntent(app())).setup();
        activity = controller.get();
        // The event is posted after setup, so the activity must already be registered on the
        // default EventBus; the 100 ms idle lets it handle the event and build the rows.
        EventBus.getDefault().post(new LoadMyGameService().new GameListEvent(new ArrayList<>(Arrays.asList(
                new GameInfo("first.game", "First game", 1), new GameInfo("second.game", "Second game", 3)))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void myGamesOpenThePlaneWarAndTheAddScreen() {
        ViewGroup games = (ViewGroup) activity.findViewById(R.id.games);
        // Three children: the two posted games in order, then one more entry that opens the
        // add-game screen.
        assertEquals(3, games.getChildCount());
        assertEquals("First game", ((TextView) games.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Second game", ((TextView) games.getChildAt(1).findViewById(R.id.title)).getText().toString());

        games.getChildAt(1).performClick();
        Intent plane = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameBoostPlaneActivity.class.getName(), plane.getComponent().getClassName());
        // The plane activity gets the game's package under the "pkg" extra.
        assertEquals("second.game", plane.getStringExtra("pkg"));
        games.getChildAt(2).performClick();
        assertEquals(AddGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameWallOpensTheRecommendedGame() {
        ((ViewGroup) activity.findViewById(R.id.game_wall)).getChildAt(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The first wall entry is expected to open a view intent for that app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.tapsky.wordzoo", view.getDataString());
    }

    @Test
    public void scrollingHidesTheHintAndATapOutsideClosesTheBox() {
        View hint = activity.findViewById(R.id.scroll_tips);
        // 40 pixels down is enough to hide the hint; back at the top it shows again.
        activity.findViewById(R.id.scroll_view).scrollTo(0, 40);
        assertEquals(View.GONE, hint.getVisibility());
        activity.findViewById(R.id.scroll_view).scrollTo(0, 0);
        assertEquals(View.VISIBLE, hint.getVisibility());

        assertTrue(GameBoxPrefs.getInstance(app()).isFirstUse());
        activity.findViewById(R.id.root_layout).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // First use is still set while the box is open and cleared once it is destroyed; the test
        // does not pin which lifecycle step clears it.
        assertFalse(GameBoxPrefs.getInstance(app()).isFirstUse());
    }
}
