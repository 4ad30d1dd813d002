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
        // Scales the width by 16:9 to derive the height
        int w = MeasureSpec.getSize(widthMeasureSpec) * 16 / 9;
        Log.e("dodai-w",w +" ");
        // The width spec passes through unchanged, and the height spec is w in the width's mode.
        // For example, an exact width of 1080 gives an exact height of 1920.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(widthMeasureSpec)));
    }

}
