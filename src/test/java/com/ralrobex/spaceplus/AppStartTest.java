/*
 * Checks the app's start under Robolectric. The Application registers GameBoxManager on EventBus
 * and starts a game scan and then LoadMyGameService, and the launcher intent opens
 * GameBoostDialogActivity. After a second of main-looper time, collectTexts walks the visible view
 * tree. The test prints the collected text and asserts that three section titles are among it.
 */
package com.ralrobex.spaceplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.spaceplus.gamebox.service.GameBoxService;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.greenrobot.event.EventBus;

/**
 * The app's start: the Application, then the launcher activity from its launcher intent. Prints
 * what the screen shows.
 */
public class AppStartTest extends GameBoxTestCase {

    @Test
    public void startRegistersManagerAndOpensGameBox() throws Exception {
        assertTrue(EventBus.getDefault().isRegistered(GameBoxManager.getInstance()));
        // Started services come out in start order, so the scan has to be first and the game
        // loading second.
        Intent scan = shadowOf(app()).getNextStartedService();
        assertEquals(GameBoxService.class.getName(), scan.getComponent().getClassName());
        assertEquals("ACTION_SCAN_GAME", scan.getAction());
        Intent load = shadowOf(app()).getNextStartedService();
        assertEquals(LoadMyGameService.class.getName(), load.getComponent().getClassName());

        // The backend starts with an empty catalogue before the activity opens, where the app's
        // hosts setting points.
        startBackend("");
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(GameBoostDialogActivity.class.getName(), launcher.getComponent().getClassName());
        GameBoostDialogActivity activity = Robolectric.buildActivity(GameBoostDialogActivity.class, launcher).setup().get();
        // Lets one second of posted main-thread work run before the screen is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StringBuilder screen = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), screen);
        System.out.println("The screen shows:\n" + screen);
        String text = screen.toString();
        // The collected text is the failure message, so a failing run shows what was on screen.
        assertTrue(text, text.contains("My games") && text.contains("Add game") && text.contains("Recommended game"));
    }

    private static void collectTexts(View view, StringBuilder screen) {
        // A view that isn't VISIBLE drops its whole subtree, including any children marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
