package com.zalvabex.pattern.security.passcode.model;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class CustomLayoutHolder extends RelativeLayout {
    public CustomLayoutHolder(Context context) {
        super(context);
    }

    public CustomLayoutHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayoutHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e("dodai-w",widthMeasureSpec +" ");
        Log.e("dodai-h",heightMeasureSpec +" ");
        // Scales the low four decimal digits of the width spec by 16:9 to derive the height spec
        int w = (widthMeasureSpec/10000)*10000+(widthMeasureSpec%10000*16 / 9);
        Log.e("dodai-w",w +" ");
        // The width spec passes through unchanged, and the height spec is w less 1430. For
        // example, a width spec of 1073742904 gives w = 1073740000 + 2904*16/9 = 1073745162.
        super.onMeasure(widthMeasureSpec, (w - 1430));
    }

}
