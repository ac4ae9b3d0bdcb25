/*
 * Stand-in for Google Mobile Ads' banner view (the ads SDK is not served): a plain grey strip that
 * says it is an ad place; it loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "stand-in banner: no ad is loaded");
        setText("Ad banner (stand-in)");
    }
}
