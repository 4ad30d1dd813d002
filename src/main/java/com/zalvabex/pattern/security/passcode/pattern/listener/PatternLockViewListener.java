/*
 * Callback contract for PatternLockView: start, each progress step and completion deliver Dot
 * lists, plus a clear notification.
 */
package com.zalvabex.pattern.security.passcode.pattern.listener;

import com.zalvabex.pattern.security.passcode.pattern.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
