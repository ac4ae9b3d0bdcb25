/*
 * Sets a TextView's typeface from assets/fonts/<fontName>. Each file is loaded once into a static
 * map, so later calls with the same name reuse the same Typeface.
 */
package com.syretix.mgsuapp.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font of assets/fonts once and keeps it for the process lifetime.
 */
public class FontCache {

    private static final Map<String, Typeface> fonts = new HashMap<>();

    public static void setupFont(Context context, TextView textView, String fontName) {
        Typeface typeface = fonts.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            fonts.put(fontName, typeface);
        }
        textView.setTypeface(typeface);
    }
}
