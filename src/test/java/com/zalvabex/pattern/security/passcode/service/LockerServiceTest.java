/*
 * Tests LockerService end to end through broadcasts. After the service is created, a screen-off
 * broadcast adds a lock panel to the window manager, and the tests find it among the shadow window
 * manager's views. Preferences stored beforehand decide which panel appears: a pattern grid, a PIN
 * pad, or none without the confirm flag. A correct entry removes the panel and stops its clock.
 * Other tests cover a refused overlay window, the wallpaper, and starting at boot.
 */
package com.zalvabex.pattern.security.passcode.service;

import static com.zalvabex.pattern.security.passcode.Screens.awaitImage;
import static com.zalvabex.pattern.security.passcode.Screens.draw;
import static com.zalvabex.pattern.security.passcode.Screens.tap;
import static com.zalvabex.pattern.security.passcode.Screens.vibrated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;
import com.zalvabex.pattern.security.passcode.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** LockerService created as Android creates it, then the screen turned off. */
    private View lockScreen() {
        // Only onCreate runs, as when Android starts the service; the screen-off sent next depends
        // on what it set up.
        Robolectric.buildService(LockerService.class).create();
        return screenOff();
    }

    private View screenOff() {
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Running the main looper delivers the broadcast and lets the panel be added before the
        // views are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> panels = panels();
        // Exactly one view is required, so a repeated screen-off must replace the panel rather
        // than stack a second one on top.
        assertEquals(1, panels.size());
        return panels.get(0);
    }

    private List<View> panels() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists the views that were added and not yet removed, so an unlock shows up as
        // an empty list.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    /** After an unlock, no clock loop rewrites the time any more. */
    private static void assertClockStopped(View panel) {
        TextView time = panel.findViewById(R.id.txt_time);
        time.setText("");
        // The time is blanked and two seconds pass; any clock tick still running would write the
        // time back in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", time.getText().toString());
    }

    @Test
    public void patternPanelTicksAndUnlocksWithTheRightPattern() {
        SharedPreferenceUtils.setDot(context, 3);
        SharedPreferenceUtils.setPatternPass(context, "0-4-8-5");
        SharedPreferenceUtils.setConfirm(context, true);
        View panel = lockScreen();
        PatternLockView lock = panel.findViewById(R.id.view_lock);
        assertNotNull(lock);

        // One simulated second lets the clock fill in the current hour and the date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DateUtils.getHourString(context, System.currentTimeMillis()), text(panel, R.id.txt_time));
        assertTrue(text(panel, R.id.txt_date).contains(", "));
        ((TextView) panel.findViewById(R.id.txt_time)).setText("");
        // After blanking, another second refills the time, which shows the clock repeats rather
        // than running once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals("", text(panel, R.id.txt_time));

        // A second screen-off replaces the panel; its clock must not run beside the first one.
        panel = screenOff();
        lock = panel.findViewById(R.id.view_lock);
        // The stored pattern is 0-4-8-5, so 0-4-8 is wrong: the panel shows the incorrect message
        // and vibrates, and it stays up.
        draw(lock, 0, 4, 8);
        assertEquals(context.getString(R.string.pattern_incorrect), text(panel, R.id.txt_lock));
        assertTrue(vibrated());
        assertEquals(1, panels().size());
        // The full pattern removes the only panel.
        draw(lock, 0, 4, 8, 5);
        assertEquals(0, panels().size());
        assertClockStopped(panel);
    }

    @Test
    public void pinPanelUnlocksWithTheRightPin() {
        SharedPreferenceUtils.setPinCode(context, "2501");
        SharedPreferenceUtils.setConfirm(context, true);
        View panel = lockScreen();
        // 2509 against 2501 gives the incorrect message and clears the entry, leaving the first
        // box empty.
        tap(panel, R.id.num_2, R.id.num_5, R.id.num_0, R.id.num_9);
        assertEquals(context.getString(R.string.pattern_incorrect), text(panel, R.id.txt_lock));
        assertEquals("", text(panel, R.id.pin_1));

        // After 2, 5, 7 the delete key removes the 7 and empties the third box. Adding 0 and 1
        // then makes 2501, which unlocks.
        tap(panel, R.id.num_2, R.id.num_5, R.id.num_7, R.id.num_del);
        assertEquals("", text(panel, R.id.pin_3));
        tap(panel, R.id.num_0, R.id.num_1);
        assertEquals(0, panels().size());
        assertClockStopped(panel);
    }

    @Test
    public void aRefusedPanelLeavesTheSystemKeyguardOn() {
        SharedPreferenceUtils.setPinCode(context, "2501");
        SharedPreferenceUtils.setConfirm(context, true);
        // The system refuses the overlay window, as it does once the overlay permission is revoked.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The proxy forwards every WindowManager call except addView, which throws the
        // BadTokenException the system raises for a refused window.
        Object refusing = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WindowManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("addView")) {
                        throw new WindowManager.BadTokenException("permission denied for window type 2038");
                    }
                    return method.invoke(windowManager, args);
                });
        // It is swapped in before the service is created, so the service's window manager is the
        // refusing one.
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.WINDOW_SERVICE, refusing);
        Robolectric.buildService(LockerService.class).create();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // After the failed addView, the system keyguard lock is still enabled.
        assertTrue(shadowOf(keyguard.newKeyguardLock("check")).isEnabled());
    }

    /** The colour at the middle of the panel's wallpaper, once Glide has loaded it. */
    private static int wallpaper(View panel) throws InterruptedException {
        ImageView root = panel.findViewById(R.id.root);
        // The wallpaper loads off the main thread; after it arrives, a second of main-looper time
        // lets the result reach the view before it is drawn.
        awaitImage(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap.getPixel(root.getWidth() / 2, root.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePanelShowsTheStoredWallpaper() throws InterruptedException {
        SharedPreferenceUtils.setPinCode(context, "2501");
        SharedPreferenceUtils.setConfirm(context, true);
        Robolectric.buildService(LockerService.class).create();
        // Without a stored background, and then with background 2, the panel centre shows two
        // different fixed colours.
        assertEquals(0xFF00695C, wallpaper(screenOff()));

        SharedPreferenceUtils.setBackground(context, 2);
        assertEquals(0xFF6A1B9A, wallpaper(screenOff()));

        // An 8x8 single-colour PNG is served from a content URI. Any scaling of it keeps that
        // colour at the centre.
        Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xFF123456);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/1");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png.toByteArray()));
        // Background -1, together with the stored URI, makes the panel load the picked image.
        SharedPreferenceUtils.setBackground(context, -1);
        SharedPreferenceUtils.setBackgroundUri(context, uri.toString());
        assertEquals(0xFF123456, wallpaper(screenOff()));
    }

    @Test
    public void nothingConfirmedShowsNoPanel() {
        // A pattern and a PIN are both stored, but without the confirm flag no panel is shown.
        SharedPreferenceUtils.setPatternPass(context, "0-1-2-3");
        SharedPreferenceUtils.setPinCode(context, "2501");
        Robolectric.buildService(LockerService.class).create();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, panels().size());
    }

    @Test
    public void aPatternComesBeforeAPinAndASecondScreenOffReplacesThePanel() {
        SharedPreferenceUtils.setPatternPass(context, "0-1-2-3");
        SharedPreferenceUtils.setPinCode(context, "2501");
        SharedPreferenceUtils.setConfirm(context, true);
        // When both are stored, the first panel has the pattern grid.
        View first = lockScreen();
        assertNotNull(first.findViewById(R.id.view_lock));
        View second = screenOff();
        assertNotEquals(first, second);
    }

    @Test
    public void bootStartsTheLockerThroughTheManifestReceiver() {
        // The boot broadcast goes to a receiver declared in the manifest, and that receiver starts
        // LockerService.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LockerService.class.getName(), service.getComponent().getClassName());
    }
}
