/*
 * Stand-in for the ad SDK: a preload request is written to the log under the tag "MobVistaSDK";
 * no ad is fetched.
 */
package com.mobvista.msdk;

import android.util.Log;

import java.util.Map;

public class MobVistaSDK {
    public void preload(Map<String, Object> params) {
        Log.i("MobVistaSDK", "preload " + params);
    }
}
