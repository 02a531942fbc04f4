/*
 * Sends Events to a Facebook AppEventsLogger. log() converts the event to a Bundle. onEvent
 * removes empty entries, takes the "eventname" key out as the event name, and logs the remaining
 * keys as parameters. The caller's Bundle is modified in place. In debug builds an unmodified copy
 * is printed through NLog.
 */
package com.ralrobex.spaceplus.gamebox.report;

import android.os.Bundle;

import com.ralrobex.spaceplus.base.utils.DebugConfig;
import com.facebook.appevents.AppEventsLogger;
import com.tcl.framework.log.NLog;
import com.tcl.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.Set;

public class EventReporter {
    /**
     * Created eagerly when the class loads, so BaseApplication's context must be available on
     * first use.
     */
    static EventReporter instance = new EventReporter();

    public static EventReporter getInstance(){
        return instance;
    }

    private AppEventsLogger logger;
    private EventReporter(){
        logger = AppEventsLogger.newLogger(BaseApplication.getContext());
    }

    public void log(Event event){
        onEvent(event.toBundle());
    }

    public void onEvent(final Bundle bundle) {
        // The clone is taken before any removal, so the debug log shows eventname and any null
        // values as passed.
        Bundle cloneBundle = null;
        if (DebugConfig.isDebug()) {
            if(bundle != null)
            cloneBundle = (Bundle) bundle.clone();
        }
        if (logger != null && bundle != null) {
            Set<String> keys = bundle.keySet();
            // Keys are collected first and removed afterwards because the loop iterates the
            // Bundle's own key set. Example: a GameBoxEvent with null content loses its "content"
            // key here.
            ArrayList<String> removeKeys = new ArrayList<String>(Math.max(keys.size() - 1, 0));

            for (String key : keys) {
                Object value = bundle.get(key);
                if (value == null || key == null || key.length() < 1) {
                    removeKeys.add(key);
                }
            }

            for (String key : removeKeys) {
                bundle.remove(key);
            }

            String eventname = bundle.getString("eventname");
            bundle.remove("eventname");

            logger.logEvent(eventname, bundle);

        }

        if (DebugConfig.isDebug()) {
            if (cloneBundle != null)
                NLog.e("统一埋点上报LOG : ", cloneBundle.toString());
        }
    }
}
