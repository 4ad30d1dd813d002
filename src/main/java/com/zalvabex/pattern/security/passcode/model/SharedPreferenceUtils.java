/*
 * Reads and writes the lock settings in one private preferences file named pattern_lock: pattern
 * and PIN strings, dot, shape and background numbers, the confirm flag and a background image URI.
 * Each setter opens an editor, writes one key and calls commit, which writes to disk synchronously
 * before returning. Each getter reads one key and returns a fixed default when that key is absent.
 */
package com.zalvabex.pattern.security.passcode.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    private static final String PATTERN_PASS = "pattern_pass";
    private static final String PIN_CODE = "pin_code";
    private static final String LOCK_DOT = "dot";
    private static final String SHAPE = "shape";
    private static final String CONFIRM = "confirm";
    private static final String APP = "pattern_lock";
    private static final String BACKGROUND_APP = "app_bg";
    private static final String IMAGE_URI = "uri";


    /**
     * Returns an empty string until setPatternPass has stored a value.
     */
    public static String getPatternPass(Context context) {
        return context.getSharedPreferences(APP, Context.MODE_PRIVATE).getString(PATTERN_PASS, "");
    }

    public static void setPatternPass(Context context, String pass) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP, Context.MODE_PRIVATE).edit();
        editor.putString(PATTERN_PASS, pass);
        editor.commit();
    }

    /**
     * Also empty until setPinCode stores a value; the PIN is kept as a string, so leading zeros
     * survive.
     */
    public static String getPinCode(Context context) {
        return context.getSharedPreferences(APP, Context.MODE_PRIVATE).getString(PIN_CODE, "");
    }

    public static void setPinCode(Context context, String pinCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP, Context.MODE_PRIVATE).edit();
        editor.putString(PIN_CODE, pinCode);
        editor.commit();
    }

    /**
     * Falls back to 6 when setDot has never been called.
     */
    public static int getDot(Context context) {
        return context.getSharedPreferences(APP, Context.MODE_PRIVATE).getInt(LOCK_DOT, 6);
    }

    public static void setDot(Context context, int dot) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP, Context.MODE_PRIVATE).edit();
        editor.putInt(LOCK_DOT, dot);
        editor.commit();
    }

    /**
     * Defaults to 0 when no shape has been stored.
     */
    public static int getShape(Context context) {
        return context.getSharedPreferences(APP, Context.MODE_PRIVATE).getInt(SHAPE, 0);
    }

    public static void setShape(Context context, int shape) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP, Context.MODE_PRIVATE).edit();
        editor.putInt(SHAPE, shape);
        editor.commit();
    }
    /**
     * False until setConfirm(true) has been committed.
     */
    public static boolean isConfirm(Context context) {
        return context.getSharedPreferences(APP, Context.MODE_PRIVATE).getBoolean(CONFIRM, false);
    }

    public static void setConfirm(Context context, boolean confirm) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP, Context.MODE_PRIVATE).edit();
        editor.putBoolean(CONFIRM, confirm);
        editor.commit();
    }
    /**
     * Defaults to 8 when setBackground has never stored a value.
     */
    public static int getBackground(Context context) {
        return context.getSharedPreferences(APP, Context.MODE_PRIVATE).getInt(BACKGROUND_APP, 8);
    }

    public static void setBackground(Context context, int background) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP, Context.MODE_PRIVATE).edit();
        editor.putInt(BACKGROUND_APP, background);
        editor.commit();
    }
    /**
     * The image URI is held as a plain string and is empty when unset; it is stored under its own
     * key, apart from the numeric background, so setting one does not clear the other.
     */
    public static String getBackgroundUri(Context context) {
        return context.getSharedPreferences(APP, Context.MODE_PRIVATE).getString(IMAGE_URI, "");
    }

    public static void setBackgroundUri(Context context, String uri) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP, Context.MODE_PRIVATE).edit();
        editor.putString(IMAGE_URI, uri);
        editor.commit();
    }
}
