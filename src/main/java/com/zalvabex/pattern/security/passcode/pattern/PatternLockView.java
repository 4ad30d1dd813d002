package com.zalvabex.pattern.security.passcode.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvabex.pattern.security.passcode.pattern.listener.PatternLockViewListener;
import com.zalvabex.pattern.security.passcode.util.CustomShape;

import java.util.ArrayList;
import java.util.List;

/**
 * An n x n grid of dots, each centred in its cell of an even grid over the view, that the user
 * joins by touch into a pattern. Dots are drawn by CustomShape; selected dots and the lines
 * between them are drawn in their own colour.
 */
public class PatternLockView extends View {

    private static final int NORMAL_COLOR = 0xFFFFFFFF;
    private static final int SELECTED_COLOR = 0xFF4FC3F7;
    // Only a touch this close to a dot's centre, as a part of the cell, hits the dot, so a finger
    // can pass between two dots.
    private static final float HIT_AREA = 0.35f;

    private final List<PatternLockViewListener> mListeners = new ArrayList<>();
    private final List<Dot> mPattern = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Dot[][] mDots;
    private int mDotCount;
    private int mDotNormalSize;
    private int mDotSelectedSize;
    private int mDotShape;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(SELECTED_COLOR);
        mLinePaint.setStrokeWidth(8);
        setDotCount(3);
    }

    /**
     * Builds a new grid of dotCount x dotCount dots and drops the pattern drawn so far.
     */
    public void setDotCount(int dotCount) {
        mDotCount = dotCount;
        mDots = new Dot[dotCount][dotCount];
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                mDots[row][column] = new Dot(row, column);
            }
        }
        mPattern.clear();
        invalidate();
    }

    public int getDotCount() {
        return mDotCount;
    }

    public void setDotNormalSize(int dotNormalSize) {
        mDotNormalSize = dotNormalSize;
        invalidate();
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        mDotSelectedSize = dotSelectedSize;
        invalidate();
    }

    public void setDotShape(int dotShape) {
        mDotShape = dotShape;
        invalidate();
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        mListeners.add(listener);
    }

    public void clearPattern() {
        mPattern.clear();
        invalidate();
        for (PatternLockViewListener listener : mListeners) {
            listener.onCleared();
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mDotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mDotCount;
    }

    private float centerX(Dot dot) {
        return getPaddingLeft() + (dot.column + 0.5f) * cellWidth();
    }

    private float centerY(Dot dot) {
        return getPaddingTop() + (dot.row + 0.5f) * cellHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < mPattern.size(); i++) {
            Dot from = mPattern.get(i - 1);
            Dot to = mPattern.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), mLinePaint);
        }
        for (Dot[] row : mDots) {
            for (Dot dot : row) {
                boolean selected = mPattern.contains(dot);
                int half = (selected ? mDotSelectedSize : mDotNormalSize) / 2;
                int x = (int) centerX(dot);
                int y = (int) centerY(dot);
                mDotPaint.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
                CustomShape.drawShape(getContext(), canvas, new Rect(x - half, y - half, x + half, y + half),
                        mDotPaint, mDotShape);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new pattern, whatever was left drawn from the last one.
                mPattern.clear();
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (!mPattern.isEmpty()) {
                    List<Dot> pattern = new ArrayList<>(mPattern);
                    for (PatternLockViewListener listener : mListeners) {
                        listener.onComplete(pattern);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Adds the dot under (x, y), if there is one that the pattern does not hold yet.
     */
    private void hit(float x, float y) {
        int column = (int) Math.floor((x - getPaddingLeft()) / cellWidth());
        int row = (int) Math.floor((y - getPaddingTop()) / cellHeight());
        if (row < 0 || row >= mDotCount || column < 0 || column >= mDotCount) {
            return;
        }
        Dot dot = mDots[row][column];
        if (Math.abs(x - centerX(dot)) > cellWidth() * HIT_AREA
                || Math.abs(y - centerY(dot)) > cellHeight() * HIT_AREA
                || mPattern.contains(dot)) {
            return;
        }
        if (mPattern.isEmpty()) {
            for (PatternLockViewListener listener : mListeners) {
                listener.onStarted();
            }
        }
        mPattern.add(dot);
        invalidate();
        List<Dot> progress = new ArrayList<>(mPattern);
        for (PatternLockViewListener listener : mListeners) {
            listener.onProgress(progress);
        }
    }

    /**
     * A dot of the grid, by its row and column.
     */
    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
