/*
 * Robolectric tests of the PIN flows: setting a PIN with backspace, confirming it, refusing short
 * or wrong entries, dropping an unconfirmed PIN, and removing, changing or swapping a stored PIN
 * for a pattern. Digits are entered by tapping keypad button ids in order with Screens.tap, and
 * each flow moves on with Screens.next.
 */
package com.zalvabex.pattern.security.passcode.activity;

import static com.zalvabex.pattern.security.passcode.Screens.next;
import static com.zalvabex.pattern.security.passcode.Screens.openMain;
import static com.zalvabex.pattern.security.passcode.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;
import com.zalvabex.pattern.security.passcode.service.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Leaves the state that setPinThenConfirmItStartsTheLock ends in: PIN 2501 with the confirm
     * flag set.
     */
    private void storeConfirmedPin() {
        SharedPreferenceUtils.setPinCode(context, "2501");
        SharedPreferenceUtils.setConfirm(context, true);
    }

    @Test
    public void setPinThenConfirmItStartsTheLock() {
        MainActivity main = openMain();
        tap(main, R.id.lock_pin);
        ActivitySetPin set = next(main, ActivitySetPin.class);
        // The taps 2, 5, 8, backspace, 0, 1 enter 2501, because the backspace removes the 8.
        tap(set, R.id.num_2, R.id.num_5, R.id.num_8, R.id.num_backspace, R.id.num_0, R.id.num_1, R.id.done);
        assertEquals("2501", SharedPreferenceUtils.getPinCode(context));

        ActivityConfirmPin confirm = next(set, ActivityConfirmPin.class);
        // The confirm screen checks on the fourth digit with no Done tap. A wrong PIN shows the
        // incorrect text, clears the entry so pin_1 is empty, and keeps the screen open.
        tap(confirm, R.id.num_2, R.id.num_5, R.id.num_0, R.id.num_9);
        assertEquals(context.getString(R.string.pattern_incorrect), text(confirm, R.id.txt));
        assertEquals("", text(confirm, R.id.pin_1));
        assertFalse(confirm.isFinishing());
        tap(confirm, R.id.num_2, R.id.num_5, R.id.num_0, R.id.num_1);

        assertTrue(confirm.isFinishing());
        assertTrue(SharedPreferenceUtils.isConfirm(context));
        Intent service = shadowOf(confirm).getNextStartedService();
        assertEquals(LockerService.class.getName(), service.getComponent().getClassName());
        ImageView pin = openMain().findViewById(R.id.lock_pin);
        assertEquals(R.drawable.ic_on, shadowOf(pin.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void doneWithFewerThanFourDigitsStoresNothing() {
        ActivitySetPin set = Robolectric.setupActivity(ActivitySetPin.class);
        // Four digits then a backspace leave three, which is too few for Done: nothing is stored,
        // pin_3 still shows * and pin_4 is blank.
        tap(set, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_backspace, R.id.done);
        assertEquals("", SharedPreferenceUtils.getPinCode(context));
        assertFalse(set.isFinishing());
        assertEquals("*", text(set, R.id.pin_3));
        assertEquals("", text(set, R.id.pin_4));
    }

    @Test
    public void backDropsAnUnconfirmedPin() {
        SharedPreferenceUtils.setPinCode(context, "2501");
        ActivityConfirmPin confirm = Robolectric.setupActivity(ActivityConfirmPin.class);
        // The screen's own back button, not the system back, drops the PIN that was stored
        // unconfirmed and leaves the flag false.
        tap(confirm, R.id.back);
        assertEquals("", SharedPreferenceUtils.getPinCode(context));
        assertFalse(SharedPreferenceUtils.isConfirm(context));
    }

    @Test
    public void removePinNeedsTheRightPin() {
        storeConfirmedPin();
        MainActivity main = openMain();
        tap(main, R.id.lock_pin);
        ActivityPin pin = next(main, ActivityPin.class);
        assertEquals(context.getString(R.string.old_pin), text(pin, R.id.txt));
        // A wrong old PIN, 1111, keeps the stored one and shows the incorrect text.
        tap(pin, R.id.num_1, R.id.num_1, R.id.num_1, R.id.num_1);
        assertEquals("2501", SharedPreferenceUtils.getPinCode(context));
        assertEquals(context.getString(R.string.pattern_incorrect), text(pin, R.id.txt));

        tap(pin, R.id.num_2, R.id.num_5, R.id.num_0, R.id.num_1);
        assertEquals("", SharedPreferenceUtils.getPinCode(context));
        assertTrue(pin.isFinishing());
        // Removing ends the flow: the screen finishes and starts no other.
        assertNull(shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void changePinChecksTheOldOneThenSetsANewOne() {
        storeConfirmedPin();
        MainActivity main = openMain();
        tap(main, R.id.next_password);
        ActivityPin pin = next(main, ActivityPin.class);
        // From the change row, the right old PIN opens ActivitySetPin, where four digits and Done
        // store the new one.
        tap(pin, R.id.num_2, R.id.num_5, R.id.num_0, R.id.num_1);

        ActivitySetPin set = next(pin, ActivitySetPin.class);
        tap(set, R.id.num_9, R.id.num_8, R.id.num_7, R.id.num_6, R.id.done);
        assertEquals("9876", SharedPreferenceUtils.getPinCode(context));
    }

    @Test
    public void switchFromPinToPattern() {
        storeConfirmedPin();
        MainActivity main = openMain();
        tap(main, R.id.lock_pattern);
        ActivityPin pin = next(main, ActivityPin.class);
        tap(pin, R.id.num_2, R.id.num_5, R.id.num_0, R.id.num_1);

        // The right PIN clears the stored one before the pattern screen opens, and next checks
        // that the started screen is ActivitySetPattern.
        assertEquals("", SharedPreferenceUtils.getPinCode(context));
        next(pin, ActivitySetPattern.class);
    }
}
