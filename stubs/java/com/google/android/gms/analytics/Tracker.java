/* Stand-in for Google Analytics' tracker (play-services-analytics is not served): logs each hit. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Only logs hits, with the screen name, and ignores the enable switches, unlike Google Analytics,
 * which sends hits.
 */
public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " screen " + screenName + ": " + hit);
    }
}
