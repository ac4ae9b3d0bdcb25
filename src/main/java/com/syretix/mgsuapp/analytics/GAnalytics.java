/*
 * Wraps the Google Analytics tracker in a static singleton that sends screen views, events and
 * non-fatal exceptions. getInstance stores the context on every call. On the first call only, it
 * creates the instance and configures the shared GoogleAnalytics object and tracker. Every
 * instance method sends through the static tracker, so getInstance must run before any of them.
 */
package com.syretix.mgsuapp.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.syretix.mgsuapp.R;

public class GAnalytics {
    public final static String TAG = "Analytics";
    static GAnalytics analytics;
    static Tracker mTracker;
    static GoogleAnalytics googleAnalytics;
    static Context context;

    public static GAnalytics getInstance(Context mContext) {
        context = mContext;
        if (analytics == null) {
            analytics = new GAnalytics(context);
            setGoogleAnalytics();
        }
        return analytics;
    }

    /**
     * The local dispatch period is in seconds, so queued hits go out every 30 minutes. The
     * tracking id comes from the ga_trackingId string resource. Auto activity tracking also
     * records activity screens without explicit calls.
     */
    public static void setGoogleAnalytics() {
        googleAnalytics = GoogleAnalytics.getInstance(context);
        googleAnalytics.setLocalDispatchPeriod(1800);

        mTracker = googleAnalytics.newTracker(context.getResources().getString(R.string.ga_trackingId));
        mTracker.enableExceptionReporting(true);
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.enableAutoActivityTracking(true);
    }

    public GAnalytics(Context context) {
        this.context = context;
    }

    /**
     * The screen name stays set on the tracker, so hits sent later carry it until another name is
     * set.
     */
    public void AnalyticsScreenTracker(String screenName) {
        Log.i(TAG, "Setting screen name: " + screenName);
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void AnalyticsEventTracker(String activity, String event, String label) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(activity)
                .setAction(event)
                .setLabel(label)
                .build());
    }

    /**
     * StandardExceptionParser builds the description from the current thread name and the
     * exception. The hit is always marked non-fatal.
     */
    public void AnalyticsExceptionTracker(Exception ex) {
        mTracker.send(new HitBuilders.ExceptionBuilder()
                .setDescription(
                        new StandardExceptionParser(context, null)
                                .getDescription(Thread.currentThread().getName(), ex))
                .setFatal(false)
                .build()
        );
    }
}
