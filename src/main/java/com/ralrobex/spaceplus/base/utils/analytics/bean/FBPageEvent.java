/*
 * Builds a page analytics event and hands it to the event reporter; the static helpers fill the
 * fields and log it in one call.
 */
package com.ralrobex.spaceplus.base.utils.analytics.bean;

import android.os.Bundle;

import com.ralrobex.spaceplus.gamebox.report.Event;
import com.ralrobex.spaceplus.gamebox.report.EventReporter;

/**
 * A page event: which page, what was done on it, from which entry.
 */
public class FBPageEvent extends Event {
    /**
     * Every instance reports under this same name unless a caller changes the field.
     */
    public String eventName = "FBPage";
    public String label;
    public String pageId;
    public String action;
    public String extra;

    @Override
    public Bundle toBundle() {
        // Bundle keys differ from field names in one place: pageId goes out under the key page.
        Bundle bundle = new Bundle();
        bundle.putString("eventname", eventName);
        bundle.putString("label", label);
        bundle.putString("page", pageId);
        bundle.putString("action", action);
        bundle.putString("extra", extra);
        return bundle;
    }

    public static void simpleReport(String label, String pageId, String action) {
        // Without extra the bundle still carries the key extra, holding a null value.
        simpleReport(label, pageId, action, null);
    }

    public static void simpleReport(String label, String pageId, String action, String extra) {
        FBPageEvent event = new FBPageEvent();
        event.label = label;
        event.pageId = pageId;
        event.action = action;
        event.extra = extra;
        EventReporter.getInstance().log(event);
    }

    /**
     * A page view is reported as the action "pv".
     */
    public static void reportPV(String label, String pageId) {
        simpleReport(label, pageId, "pv");
    }
}
