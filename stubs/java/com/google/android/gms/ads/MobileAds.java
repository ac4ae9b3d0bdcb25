/* Stand-in for Google Mobile Ads' start-up call (the ads SDK is not served): only logs. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "stand-in initialised for " + applicationCode);
    }
}
