/*
 * Robolectric tests of the pattern grid on the set-pattern screen. They feed it touches and check
 * three things: the order of listener events, which dots a touch selects, and the pixels it draws.
 * The grid() helper stores the dot count, builds the screen and attaches a listener. That listener
 * writes each event as a string, with patterns numbered through PatternLockUtils against the same
 * view. The rendering test reads the stored shape from preferences at draw time, so it changes the
 * shape between two renders of the same view.
 */
package com.zalvabex.pattern.security.passcode.pattern;

import static com.zalvabex.pattern.security.passcode.Screens.draw;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.activity.ActivitySetPattern;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.pattern.listener.PatternLockViewListener;
import com.zalvabex.pattern.security.passcode.pattern.utils.PatternLockUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternLockViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The set-pattern screen's grid of the given size, with a listener that writes down events. */
    private PatternLockView grid(int dots, List<String> events) {
        // The count is stored before the screen is set up; the 6-dot test depends on the grid
        // really having 36 dots, numbered up to 35.
        SharedPreferenceUtils.setDot(context, dots);
        ActivitySetPattern screen = Robolectric.setupActivity(ActivitySetPattern.class);
        final PatternLockView view = screen.findViewById(R.id.view_lock);
        view.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                events.add("started");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                // The view is passed along because a dot's number depends on the grid size, so the
                // strings match what the screen itself would store.
                events.add("progress " + PatternLockUtils.patternToString(view, progressPattern));
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                events.add("complete " + PatternLockUtils.patternToString(view, pattern));
            }

            @Override
            public void onCleared() {
                events.add("cleared");
            }
        });
        return view;
    }

    @Test
    public void touchesDrawAPatternAndEveryListenerHearsIt() {
        List<String> events = new ArrayList<>();
        PatternLockView view = grid(3, events);
        draw(view, 0, 4, 8);
        // The screen's own listener, added first, clears a pattern under 4 dots: this one hears
        // that too, before its own onComplete.
        assertEquals(List.of("started", "progress 0", "progress 0-4", "progress 0-4-8", "cleared",
                "complete 0-4-8"), events);
    }

    /**
     * Dot numbers run across each row, so on a 6-dot grid 35 is the bottom-right dot, 34 is left
     * of it and 28 is diagonally above 34.
     */
    @Test
    public void aDotIsAddedOnceAndOnlyNearItsCentre() {
        List<String> events = new ArrayList<>();
        PatternLockView view = grid(6, events);
        // The stroke revisits 35 and 34, but the completed pattern is 35-34-28: a dot already in
        // the pattern is not added again.
        draw(view, 35, 34, 35, 28, 34);
        assertEquals("complete 35-34-28", events.get(events.size() - 1));

        events.clear();
        long time = SystemClock.uptimeMillis();
        // With six dots each cell is width/6 wide and its centre sits at width/12, so the point
        // (width/6, width/6) is where four cells meet, far from every centre.
        float corner = view.getWidth() / 6f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, corner, corner, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, corner, corner, 0));
        // A touch away from every dot yields no event at all, not even onStarted.
        assertEquals(List.of(), events);
    }

    /**
     * Native graphics mode makes Canvas draw real pixels, which getPixel then reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dotsAreDrawnInTheStoredShapeAndSelectedOnesInTheirColour() {
        PatternLockView view = grid(3, new ArrayList<>());
        view.setDotNormalSize(40);
        view.setDotSelectedSize(40);
        // On a 3-dot grid each cell is a third of the width, so width/6 is the centre of the
        // top-left dot.
        int x = view.getWidth() / 6;
        int y = view.getHeight() / 6;
        // With a size of 40 a dot reaches 20 px from its centre. The point 18 px left and 18 px up
        // lies about 25.5 px away, so it is outside a circle but inside a square.
        int inset = 18;

        Bitmap circle = render(view);
        assertEquals(0xFFFFFFFF, circle.getPixel(x, y));
        // The top byte is alpha; 0 means nothing was painted at that point.
        assertEquals(0, circle.getPixel(x - inset, y - inset) >>> 24);

        // Shape 1 is read on the next draw, so the same view renders again without being rebuilt.
        SharedPreferenceUtils.setShape(context, 1);
        Bitmap square = render(view);
        assertEquals(0xFFFFFFFF, square.getPixel(x - inset, y - inset));

        long time = SystemClock.uptimeMillis();
        // A touch down on the first dot's centre selects it at once. The dot at 3 * x, which is
        // the centre of the next dot in the row, stays unselected and white.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        Bitmap selected = render(view);
        assertEquals(0xFF4FC3F7, selected.getPixel(x, y));
        assertEquals(0xFFFFFFFF, selected.getPixel(3 * x, y));
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its own size so that single pixels can be
     * checked.
     */
    private static Bitmap render(PatternLockView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
