/*
 * Robolectric tests of the main screen: the lock switch icons for stored secrets, that tapping the
 * switches logs neither secret, the asset fonts, the overlay-permission request, the back-press
 * rating dialog, and the rate and share rows. Every test except the permission test starts through
 * Screens.openMain, which grants the overlay permission and launches with the launcher intent.
 */
package com.zalvabex.pattern.security.passcode.activity;

import static com.zalvabex.pattern.security.passcode.Screens.logged;
import static com.zalvabex.pattern.security.passcode.Screens.openMain;
import static com.zalvabex.pattern.security.passcode.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.AppNameFont;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.model.TextViewCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The market URI that Utils.rateApp opens first; the dialog's rate button and the rate row
     * must both open exactly this.
     */
    private static final String STORE = "market://details?id=com.zalvabex.pattern.security.passcode";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Compares icons by the resource the drawable was made from, so the on and off states are told
     * apart without comparing pixels.
     */
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithSwitchesFromStoredSecretsAndNoAdStrip() {
        // Only a pattern is stored, so the pattern switch must show on and the PIN switch off.
        SharedPreferenceUtils.setPatternPass(context, "0-1-2-3");
        MainActivity main = openMain();
        assertEquals(R.drawable.ic_on, icon(main, R.id.lock_pattern));
        assertEquals(R.drawable.ic_off, icon(main, R.id.lock_pin));
        assertEquals(View.GONE, main.findViewById(R.id.layout_ads).getVisibility());
    }

    @Test
    public void theSwitchesLogNeitherStoredSecret() {
        SharedPreferenceUtils.setPatternPass(context, "0-4-8-5");
        SharedPreferenceUtils.setPinCode(context, "7391");
        MainActivity main = openMain();
        // Both switches are tapped with both secrets stored. logged then scans every log line of
        // the test for either value as a substring.
        tap(main, R.id.lock_pattern, R.id.lock_pin);
        assertFalse(logged("0-4-8-5"));
        assertFalse(logged("7391"));
    }

    @Test
    public void textsUseTheFontsFromTheAssets() {
        // The views are found by position: the content root's first child, its child 0 as the app
        // name, and child 1's child 0 as the pattern label. Reordering that layout breaks this
        // test.
        ViewGroup screen = (ViewGroup) ((ViewGroup) openMain().findViewById(android.R.id.content)).getChildAt(0);
        TextView appName = (TextView) screen.getChildAt(0);
        TextView patternLabel = (TextView) ((ViewGroup) screen.getChildAt(1)).getChildAt(0);
        assertTrue(appName instanceof AppNameFont);
        assertTrue(patternLabel instanceof TextViewCustom);
        // A font missing from the assets leaves the view with no typeface at all.
        assertNotNull(appName.getTypeface());
        assertNotNull(patternLabel.getTypeface());
        // The two text classes must load different fonts, not the same one twice.
        assertNotEquals(appName.getTypeface(), patternLabel.getTypeface());
    }

    @Test
    public void asksForTheOverlayPermissionWhenNotGranted() {
        // Built without Screens.openMain, so the overlay permission is not granted first. The
        // screen must then send the user to the settings page for this package, which is named by
        // a "package:" URI.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + context.getPackageName(), overlay.getDataString());
    }

    @Test
    public void backAsksForARatingAndLaterLeaves() {
        MainActivity main = openMain();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        // Later both dismisses the dialog and finishes the activity, while back alone only shows
        // the dialog.
        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateFromTheDialogOpensTheStorePage() {
        MainActivity main = openMain();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        // Rate leaves the main screen open, unlike Later.
        assertFalse(main.isFinishing());
    }

    @Test
    public void rateAndShareOpenTheStoreAndAChooser() {
        MainActivity main = openMain();
        tap(main, R.id.rl_rate);
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());

        tap(main, R.id.rl_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text is the
        // web store link for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=" + context.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
