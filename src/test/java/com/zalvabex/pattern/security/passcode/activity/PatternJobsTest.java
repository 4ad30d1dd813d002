/*
 * Robolectric tests of the pattern flows: setting and confirming a pattern, rejecting wrong or
 * unconfirmed ones, and removing, changing or swapping a stored pattern for a PIN. Patterns are
 * drawn with Screens.draw on the screen's view_lock grid, which numbers dots row by row from 0.
 * These are the same numbers that PatternLockUtils joins with "-" into the stored string. Each
 * screen is built with Screens.next from the intent the screen before it started, which also
 * checks its class.
 */
package com.zalvabex.pattern.security.passcode.activity;

import static com.zalvabex.pattern.security.passcode.Screens.draw;
import static com.zalvabex.pattern.security.passcode.Screens.logged;
import static com.zalvabex.pattern.security.passcode.Screens.next;
import static com.zalvabex.pattern.security.passcode.Screens.openMain;
import static com.zalvabex.pattern.security.passcode.Screens.tap;
import static com.zalvabex.pattern.security.passcode.Screens.vibrated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;
import com.zalvabex.pattern.security.passcode.service.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatternJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static PatternLockView lock(Activity activity) {
        return activity.findViewById(R.id.view_lock);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_title)).getText().toString();
    }

    /** A confirmed 4 x 4 pattern 0-1-2-6, stored as the confirm screen stores it. */
    private void storeConfirmedPattern() {
        // The dot count is stored with the pattern because the numbers depend on it. Dot 6 is row
        // 1, column 2 on a 4 x 4 grid (6 / 4, 6 % 4), but row 2, column 0 on a 3 x 3 grid.
        SharedPreferenceUtils.setDot(context, 4);
        SharedPreferenceUtils.setPatternPass(context, "0-1-2-6");
        SharedPreferenceUtils.setConfirm(context, true);
    }

    @Test
    public void setPatternThenConfirmItStartsTheLock() {
        MainActivity main = openMain();
        tap(main, R.id.lock_pattern);
        ActivitySetPattern set = next(main, ActivitySetPattern.class);
        // Choosing the 4 x 4 grid finishes the screen and starts a fresh ActivitySetPattern, which
        // is built below and must show four dots a row.
        tap(set, R.id.lock_4);
        assertTrue(set.isFinishing());
        set = next(set, ActivitySetPattern.class);
        assertEquals(4, lock(set).getDotCount());

        // A three-dot pattern is refused: nothing is stored and the screen stays open.
        draw(lock(set), 0, 1, 2);
        assertEquals("", SharedPreferenceUtils.getPatternPass(context));
        assertFalse(set.isFinishing());
        // On 4 x 4, dots 0, 5, 10 and 15 are the diagonal and 14 is row 3, column 2. draw puts
        // each touch on a cell centre with no history, so no dot between two drawn ones is picked
        // up.
        draw(lock(set), 0, 5, 10, 15, 14);
        assertEquals("0-5-10-15-14", SharedPreferenceUtils.getPatternPass(context));
        assertTrue(set.isFinishing());

        ActivityConfirm confirm = next(set, ActivityConfirm.class);
        // The third style is stored as shape 2, and the confirm screen restarts itself.
        tap(confirm, R.id.style_3);
        assertEquals(2, SharedPreferenceUtils.getShape(context));
        confirm = next(confirm, ActivityConfirm.class);
        // A pattern that is only the start of the stored one is wrong: the title says so and the
        // vibrator runs.
        draw(lock(confirm), 0, 5, 10, 15);
        assertEquals(context.getString(R.string.pattern_incorrect), title(confirm));
        assertTrue(vibrated());
        draw(lock(confirm), 0, 5, 10, 15, 14);
        assertEquals(context.getString(R.string.pass_correct), title(confirm));
        // Done after a match finishes the screen, sets the confirm flag and starts LockerService.
        // The main screen then shows the pattern switch on.
        tap(confirm, R.id.done);

        assertTrue(confirm.isFinishing());
        assertTrue(SharedPreferenceUtils.isConfirm(context));
        Intent service = shadowOf(confirm).getNextStartedService();
        assertEquals(LockerService.class.getName(), service.getComponent().getClassName());
        MainActivity back = openMain();
        ImageView pattern = back.findViewById(R.id.lock_pattern);
        assertEquals(R.drawable.ic_on, shadowOf(pattern.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void doneWithoutAMatchAndBackDropThePattern() {
        SharedPreferenceUtils.setPatternPass(context, "0-1-2-3");
        ActivityConfirm confirm = Robolectric.setupActivity(ActivityConfirm.class);
        // The stored pattern is not confirmed yet, and Done with nothing drawn keeps the screen
        // open.
        tap(confirm, R.id.done);
        assertFalse(confirm.isFinishing());
        // A longer pattern that ends with the stored one is no match either, and neither is logged.
        draw(lock(confirm), 6, 0, 1, 2, 3);
        assertFalse(logged("0-1-2-3"));
        tap(confirm, R.id.done);
        assertFalse(confirm.isFinishing());
        // After a wrong pattern, Done sets an animation on the title and neither confirms nor
        // starts the service.
        assertNotNull(confirm.findViewById(R.id.txt_title).getAnimation());
        assertFalse(SharedPreferenceUtils.isConfirm(context));
        assertNull(shadowOf(confirm).getNextStartedService());

        // Back from confirming drops the unconfirmed pattern.
        confirm.onBackPressed();
        assertEquals("", SharedPreferenceUtils.getPatternPass(context));
    }

    @Test
    public void removePatternNeedsTheRightPattern() {
        storeConfirmedPattern();
        MainActivity main = openMain();
        tap(main, R.id.lock_pattern);
        // With a confirmed pattern, the pattern switch asks for it before removing it.
        ActivityPassword password = next(main, ActivityPassword.class);
        assertEquals(context.getString(R.string.remove_pattern), title(password));

        draw(lock(password), 0, 1, 2, 3);
        assertEquals(context.getString(R.string.pattern_incorrect), title(password));
        assertEquals("0-1-2-6", SharedPreferenceUtils.getPatternPass(context));
        draw(lock(password), 0, 1, 2, 6);
        assertEquals("", SharedPreferenceUtils.getPatternPass(context));
        assertTrue(password.isFinishing());
    }

    @Test
    public void changePatternChecksTheOldOneThenSetsANewOne() {
        storeConfirmedPattern();
        MainActivity main = openMain();
        tap(main, R.id.next_password);
        ActivityPassword password = next(main, ActivityPassword.class);
        draw(lock(password), 0, 1, 2, 6);

        // The right old pattern leads on to setting a new one, which is stored with the confirm
        // flag cleared.
        ActivitySetPattern set = next(password, ActivitySetPattern.class);
        draw(lock(set), 3, 2, 1, 0);
        assertEquals("3-2-1-0", SharedPreferenceUtils.getPatternPass(context));
        assertFalse(SharedPreferenceUtils.isConfirm(context));
    }

    @Test
    public void changePasswordWithNothingStoredDoesNothing() {
        MainActivity main = openMain();
        tap(main, R.id.next_password);
        // With no secret stored, the change row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void switchFromPatternToPin() {
        storeConfirmedPattern();
        MainActivity main = openMain();
        tap(main, R.id.lock_pin);
        ActivityPassword password = next(main, ActivityPassword.class);
        draw(lock(password), 0, 1, 2, 6);

        // The right pattern removes the stored one before the PIN screen opens, and four digits
        // with Done store the new PIN.
        assertEquals("", SharedPreferenceUtils.getPatternPass(context));
        ActivitySetPin setPin = next(password, ActivitySetPin.class);
        tap(setPin, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.done);
        assertEquals("1234", SharedPreferenceUtils.getPinCode(context));
    }
}
