package com.ralrobex.spaceplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.backend.BackendServer;
import com.ralrobex.spaceplus.gamebox.DailyCounter;
import com.ralrobex.spaceplus.gamebox.GameBoxPrefs;
import com.ralrobex.spaceplus.gamebox.ad.preload.NativeAdPreloader;
import com.ralrobex.spaceplus.gamebox.report.GameBoxEvent;
import com.ralrobex.spaceplus.gamebox.ui.activity.FeedbackSuccessActivity;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.util.GameBoxControlCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Feedback, analytics, ad preload, the language switch, and the switches and limits.
 */
public class BasePartsTest extends GameBoxTestCase {

    private static FeedbackSubmitter submitterAt(String url) {
        return new FeedbackSubmitter() {
            @Override
            public String getBaseUrl() {
                return url;
            }
        };
    }

    private static FeedbackResponse send(FeedbackSubmitter submitter) throws TaskException {
        return submitter.sendFeedback("1,2", "slow\u0001 game", "mail", "me@example.org",
                "1.2.3.4567-debug-build", "15", "Pixel", null, "0");
    }

    @Test
    public void feedbackReachesTheBackendAsFormFields() throws Exception {
        BackendServer backend = startBackend("");
        FeedbackResponse response = send(new FeedbackSubmitter());
        assertEquals(0, response.code);
        Map<String, String> form = backend.getFeedbacks().get(0);
        assertEquals("slow game", form.get("content"));
        assertEquals("1.2.3.4567-debug", form.get("appVersion"));
        assertEquals("1", form.get("app"));
        assertEquals("me@example.org", form.get("contact"));
    }

    @Test
    public void feedbackFailuresGiveNullOrThrow() throws Exception {
        assertNull(send(submitterAt("http://localhost:8686/")));
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"rejected\"}"));
            String url = server.url("/").toString();
            assertNull(send(submitterAt(url)));
            try {
                send(submitterAt(url));
                fail();
            } catch (TaskException e) {
                assertEquals("rejected", e.getMessage());
            }
        }
    }

    private static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void eventsReachTheLoggerWithoutNulls() {
        GameBoxEvent.report("2", "7", null, "5", "x");
        String logged = lastLog("AppEventsLogger");
        assertTrue(logged, logged.startsWith("GameBox "));
        assertTrue(logged, logged.contains("number=5") && logged.contains("entry=2") && logged.contains("time=1"));
        assertFalse(logged, logged.contains("first") || logged.contains("eventname") || logged.contains("open"));
        GameBoxEvent.report("2", "1", null, "5", "x");
        assertFalse(lastLog("AppEventsLogger").contains("number"));

        FBPageEvent.reportPV(null, "d007");
        logged = lastLog("AppEventsLogger");
        assertTrue(logged, logged.startsWith("FBPage ") && logged.contains("page=d007") && logged.contains("action=pv"));
        assertFalse(logged, logged.contains("label"));
    }

    @Test
    public void adPreloadHandsTheSdkItsRequest() {
        NativeAdPreloader.preload();
        String logged = lastLog("MobVistaSDK");
        assertTrue(logged, logged.contains("unit_id=YOUR_UNIT_ID") && logged.contains("layout_type=0")
                && logged.contains("native_info=[{\"id\":3,\"ad_num\":6}]"));
    }

    @Test
    public void feedbackSuccessClosesOnATapAndTheLanguageSwitchRecreatesIt() {
        app().getSharedPreferences("language file", Context.MODE_PRIVATE).edit()
                .putString("language", "fr").putString("country", "CA").commit();
        ActivityController<FeedbackSuccessActivity> controller = Robolectric.buildActivity(FeedbackSuccessActivity.class).setup();
        FeedbackSuccessActivity previous = controller.get();
        assertEquals("fr", app().getResources().getConfiguration().locale.getLanguage());

        for (String language : new String[] {"de", "es"}) {
            app().getSharedPreferences("language file", Context.MODE_PRIVATE).edit().putString("language", language).commit();
            app().sendBroadcast(new Intent(BaseActivity.translateNotifyAction));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(language, app().getResources().getConfiguration().locale.getLanguage());
            assertNotSame(previous, controller.get());
            previous = controller.get();
            assertEquals(1, shadowOf(app()).getReceiversForIntent(new Intent(BaseActivity.translateNotifyAction)).size());
        }

        controller.get().findViewById(com.ralrobex.spaceplus.boost.R.id.root_view).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void switchesFollowTheStoredSettings() {
        assertFalse(GameBoxPrefs.getInstance(app()).isEnabled());
        assertTrue(GrayStateCache.isGrayEnabled(app(), "abnormalApp"));
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("gray_json", "{\"game_box\":true,\"other\":\"x\"}").commit();
        GrayStateCache.loadGrayStates(app());
        assertTrue(GameBoxPrefs.getInstance(app()).isEnabled());
        assertFalse(GrayStateCache.isGrayEnabled(app(), "other"));

        assertTrue(GameBoxPrefs.getInstance(app()).isFirstUse());
        GameBoxPrefs.getInstance(app()).markFirstUsed();
        assertFalse(GameBoxPrefs.getInstance(app()).isFirstUse());
        assertTrue(GameBoxPrefs.getInstance(app()).isShortcutFirstUse());
    }

    @Test
    public void guideLimitsAreReadFromTheCloudSettings() {
        app().getSharedPreferences("share", Context.MODE_PRIVATE).edit().putString("cloud_common_control_game_box",
                "{\"guide\":{\"toast_times_one_day\":3,\"dialog_show_on_times\":2}}").commit();
        assertEquals(3, GameBoxControlCache.getInstance().getGameBoxConfig().guide.toast_times_one_day);
        assertEquals(2, GameBoxControlCache.getInstance().getGameBoxConfig().guide.dialog_show_on_times);
        assertEquals(1, GameBoxControlCache.getInstance().getGameBoxConfig().guide.toast_show_on_times);
    }

    @Test
    public void dailyCounterCountsTodayOnly() {
        DailyCounter counter = DailyCounter.getInstance();
        assertEquals(0, counter.getDailyCount("toast_show"));
        counter.increment("toast_show");
        counter.increment("toast_show");
        assertEquals(2, counter.getDailyCount("toast_show"));
        app().getSharedPreferences("game_box_guide", Context.MODE_PRIVATE).edit()
                .putString("dialog_show", "{\"2020-01-01\":4}").commit();
        assertEquals(0, counter.getDailyCount("dialog_show"));
        counter.increment("dialog_show");
        assertEquals(1, counter.getDailyCount("dialog_show"));
    }
}
