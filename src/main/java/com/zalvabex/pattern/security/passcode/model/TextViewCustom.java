/*
 * A TextView that sets its typeface to SEGOEUI.TTF from the assets fonts folder in each of its
 * four constructors. The font is applied right after the matching TextView constructor has
 * processed any XML attributes, so the asset font replaces a typeface set through attributes.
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
public class TextViewCustom extends TextView {
    public TextViewCustom(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public TextViewCustom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public TextViewCustom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewCustom(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(context);
    }

    /**
     * FontCache loads fonts/SEGOEUI.TTF on first use and shares that instance with later views; a
     * failed load yields null here.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("SEGOEUI.TTF", context);
        setTypeface(customFont);
    }
}
