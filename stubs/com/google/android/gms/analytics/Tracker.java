/*
 * Stand-in for Google Analytics' Tracker: adds its own fields to each hit and writes the hit to
 * the log under "GAv4", in place of the analytics server.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final Map<String, String> mFields = new TreeMap<String, String>();

    Tracker(String trackingId) {
        mFields.put("tid", trackingId);
    }

    public void setAppName(String appName) {
        mFields.put("an", appName);
    }

    public void setAppInstallerId(String installerId) {
        mFields.put("aiid", installerId);
    }

    public void setScreenName(String screenName) {
        mFields.put("cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<String, String>(mFields);
        fields.putAll(hit);
        Log.i("GAv4", "hit " + fields);
    }
}
