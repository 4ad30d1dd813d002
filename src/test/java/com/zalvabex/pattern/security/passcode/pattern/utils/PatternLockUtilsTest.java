/*
 * Checks how PatternLockUtils.patternToString numbers dots and joins them. A dot's number is its
 * first coordinate times the grid's dot count plus its second, and numbers are joined with "-".
 * The views are built directly with setDotCount, without any screen.
 */
package com.zalvabex.pattern.security.passcode.pattern.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;
import com.zalvabex.pattern.security.passcode.pattern.PatternLockView.Dot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternLockUtilsTest {

    /**
     * The view needs no layout pass, since only its dot count feeds the numbering.
     */
    private static PatternLockView grid(int dots) {
        PatternLockView view = new PatternLockView(RuntimeEnvironment.getApplication());
        view.setDotCount(dots);
        return view;
    }

    @Test
    public void twoDigitDotsKeepPatternsApart() {
        PatternLockView view = grid(6);
        // Dots 1 and 11 in either order would both read 111 without a separator.
        String oneThenEleven = PatternLockUtils.patternToString(view, List.of(new Dot(0, 1), new Dot(1, 5)));
        // The reversed order must give a different string; with a 6-dot grid this reads "11-1".
        String elevenThenOne = PatternLockUtils.patternToString(view, List.of(new Dot(1, 5), new Dot(0, 1)));
        assertEquals("1-11", oneThenEleven);
        assertNotEquals(oneThenEleven, elevenThenOne);
    }

    @Test
    public void aDotsNumberDependsOnTheGridSize() {
        // On a 3-dot grid, (1,0) is 1*3+0 = 3 and (2,2) is 2*3+2 = 8. On a 5-dot grid the same
        // dots are 5 and 12.
        List<Dot> pattern = List.of(new Dot(1, 0), new Dot(2, 2));
        assertEquals("3-8", PatternLockUtils.patternToString(grid(3), pattern));
        assertEquals("5-12", PatternLockUtils.patternToString(grid(5), pattern));
    }
}
