package com.zalvabex.pattern.security.passcode.pattern.utils;

import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /**
     * The stored form of a pattern: each dot's number on the view's grid (row * dot count +
     * column), in drawing order, joined by "-" so that two-digit numbers stay apart.
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            if (builder.length() > 0) {
                builder.append('-');
            }
            builder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
