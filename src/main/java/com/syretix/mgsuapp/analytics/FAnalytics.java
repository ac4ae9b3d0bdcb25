/*
 * Wraps Firebase Analytics in a process-wide singleton. getInstance stores the latest context in a
 * static field on every call. On the first call only, it builds the instance and configures the
 * shared FirebaseAnalytics object. logEvent sends through that static object, so it works only
 * after getInstance has run. AnalyticsScreenTracker only writes a log line and sends nothing.
 */
package com.syretix.mgsuapp.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FAnalytics {
    public static final String TAG = FAnalytics.class.getSimpleName();
    static Context context;
    static FAnalytics fAnalytics;
    static FirebaseAnalytics firebaseAnalytics;
    /**
     * Public, non-final screen ids. Their numbers do not follow declaration order: Course is 4
     * while CollegeDetails is 14.
     */
    static public int Home = 1;
    static public int AboutUs = 2;
    static public int Colleges = 3;
    static public int CollegeDetails = 14;
    static public int Course = 4;
    static public int Directory = 5;
    static public int DirectoryDetail = 15;
    static public int Gallery = 6;
    static public int FullImage = 22;
    static public int Result = 7;
    static public int ResultSearch = 16;
    static public int FetchResult = 17;
    static public int ResultStudent = 18;
    static public int Syllabus = 8;
    static public int SyllabusDetail = 19;
    static public int TimeTable = 9;
    static public int TimeTableDetail = 20;
    static public int Update = 10;
    static public int UpdateDetail = 21;
    static public int ShareApp = 11;
    static public int RateApp = 12;
    static public int Notification = 13;

    public FAnalytics(Context context) {
        // Assigns the static field through this, so constructing any instance replaces the shared
        // context.
        this.context = context;
    }

    public static FAnalytics getInstance(Context mContext) {
        context = mContext;
        if (fAnalytics == null) {
            fAnalytics = new FAnalytics(context);
            setFirebaseAnalytics();
        }
        return fAnalytics;
    }

    /**
     * Reads the static context, so context must be set first. Session durations are in
     * milliseconds: a session needs at least 2 seconds, and 300000 ms is a 5 minute inactivity
     * timeout. Calling this again fetches the instance again and reapplies the settings.
     */
    public static void setFirebaseAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(2000);
        firebaseAnalytics.setSessionTimeoutDuration(300000);
    }

    public void AnalyticsScreenTracker(String screenName) {
        Log.i(TAG, "Setting screen name: " + screenName);
    }

    /**
     * Sends one SELECT_CONTENT event carrying id, title and content type. firebaseAnalytics is
     * null until getInstance has run.
     */
    public void logEvent(int id, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
