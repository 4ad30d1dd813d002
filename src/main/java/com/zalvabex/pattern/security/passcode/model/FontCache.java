/*
 * Loads typefaces from assets/fonts and keeps them in a static map keyed by file name, so each
 * file is read once per process.
 */
package com.zalvabex.pattern.security.passcode.model;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<>();
    public static Typeface getTypeface(String font,Context context) {
        Typeface tf = fontCache.get(font);
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+font);
            }
            catch (Exception e) {
                // Failures are not cached, so the next call tries again.
                return null;
            }
            fontCache.put(font, tf);
        }
        return tf;
    }
}
