/*
 * A TextView that applies the asset font app_name_font.ttf through FontCache in each of its four
 * constructors. The font is set right after the matching TextView constructor runs, so it replaces
 * any typeface given in XML attributes.
 */
package com.zalvabex.pattern.security.passcode.model;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AppNameFont extends TextView {
    public AppNameFont(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public AppNameFont(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public AppNameFont(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AppNameFont(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(context);
    }

    /**
     * FontCache loads fonts/app_name_font.ttf once and shares it with later views; if loading
     * fails, setTypeface receives null.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("app_name_font.ttf", context);
        setTypeface(customFont);
    }
}
