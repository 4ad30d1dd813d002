package com.zalvabex.pattern.security.passcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalvabex.pattern.security.passcode.activity.MainActivity;
import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

/**
 * Drives the app's screens the way a user does: taps, touches on the pattern grid, and the
 * screens that each one starts.
 */
public class Screens {

    /** The app as the launcher starts it, with the overlay permission granted. */
    public static MainActivity openMain() {
        ShadowSettings.setCanDrawOverlays(true);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Builds the activity that from started last, checking that it is of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    public static void tap(View panel, int... ids) {
        for (int id : ids) {
            panel.findViewById(id).performClick();
        }
    }

    /** Waits for Glide, which decodes off the main thread, to put an image into the view. */
    public static void awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether any log line of this test holds the text. */
    public static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    public static boolean vibrated() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /** Draws the dots, numbered row by row from 0, with one finger from down to up. */
    public static void draw(PatternLockView view, int... dots) {
        int count = view.getDotCount();
        float cellWidth = view.getWidth() / (float) count;
        float cellHeight = view.getHeight() / (float) count;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i, action,
                    (dot % count + 0.5f) * cellWidth, (dot / count + 0.5f) * cellHeight, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
